// Stand-in for Play Services' GoogleApiClient.Builder: collects the callbacks of the client it
// builds.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ApiClientBuilder {

  private final Context context;
  private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
  private final List<ConnectionFailedListener> failedListeners =
      new ArrayList<ConnectionFailedListener>();

  public ApiClientBuilder(Context context) {
    this.context = context;
  }

  /** The People API is served from the device's accounts, so the options are not kept. */
  public ApiClientBuilder addApi(Object api, ClientOptions options) {
    return this;
  }

  public ApiClientBuilder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
    callbacks.add(connectionCallbacks);
    return this;
  }

  public ApiClientBuilder addOnConnectionFailedListener(ConnectionFailedListener listener) {
    failedListeners.add(listener);
    return this;
  }

  public AccountSwitcherController build() {
    return new AccountSwitcherController(context, callbacks, failedListeners);
  }
}
