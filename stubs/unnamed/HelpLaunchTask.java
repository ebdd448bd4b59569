// Stand-in for Play Services' help launch task: with the help client connected, starts the help
// intent through the Help service; without a connection, falls back like an unavailable Play
// Services.
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

final class HelpLaunchTask implements TaskCallback {
  /** Status handed to the fallback when the help client could not connect. */
  private static final int NOT_CONNECTED = 8;

  private final ActivityHolder holder;
  private final Intent helpIntent;

  HelpLaunchTask(ActivityHolder holder, Intent helpIntent) {
    this.holder = holder;
    this.helpIntent = helpIntent;
  }

  @Override
  public PendingResult<Status> getPendingResult() {
    return HelpApi.helpApi.startHelp(holder.activity, helpIntent);
  }

  @Override
  public void onNotConnected() {
    holder.handleUnavailable(NOT_CONNECTED, helpIntent);
  }
}
