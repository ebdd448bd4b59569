// Stand-in for Play Services' help launch task: with the help client connected, starts the help
// intent through the Help service; without a connection, falls back like an unavailable Play
// Services.
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.googlehelp.GoogleHelpLauncher;

final class HelpLaunchTask implements TaskCallback {
  /** Status handed to the fallback when the help client could not connect. */
  private static final int NOT_CONNECTED = 8;

  private final GoogleHelpLauncher launcher;
  private final Intent helpIntent;

  HelpLaunchTask(GoogleHelpLauncher launcher, Intent helpIntent) {
    this.launcher = launcher;
    this.helpIntent = helpIntent;
  }

  @Override
  public PendingResult<Status> getPendingResult() {
    return HelpApi.helpApi.startHelp(launcher.activity, helpIntent);
  }

  @Override
  public void onNotConnected() {
    launcher.handleUnavailable(NOT_CONNECTED, helpIntent);
  }
}
