// Stand-in for Play Services' GoogleApiClient: connects when Play Services are available ({@link
// PlayServicesUtil}) and tells its callbacks on the main looper.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class AccountSwitcherController {

  private static final int DISCONNECTED = 0;
  private static final int CONNECTING = 1;
  private static final int CONNECTED = 2;

  final Context context;
  private final List<ConnectionCallbacks> callbacks;
  private final List<ConnectionFailedListener> failedListeners;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private volatile int state = DISCONNECTED;

  AccountSwitcherController(Context context, List<ConnectionCallbacks> callbacks,
      List<ConnectionFailedListener> failedListeners) {
    this.context = context;
    this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
    this.failedListeners = new ArrayList<ConnectionFailedListener>(failedListeners);
  }

  public void connect() {
    if (state != DISCONNECTED) {
      return;
    }
    state = CONNECTING;
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        ConnectionResult result = attempt();
        if (result.isSuccess()) {
          for (ConnectionCallbacks callback : callbacks) {
            callback.onConnected(null);
          }
        } else {
          for (ConnectionFailedListener listener : failedListeners) {
            listener.onConnectionFailed(result);
          }
        }
      }
    });
  }

  /** Connects on the calling thread (not the main one) and returns the outcome. */
  public ConnectionResult blockingConnect() {
    return attempt();
  }

  public boolean isConnected() {
    return state == CONNECTED;
  }

  public boolean isConnecting() {
    return state == CONNECTING;
  }

  public void disconnect() {
    mainHandler.removeCallbacksAndMessages(null);
    state = DISCONNECTED;
  }

  /** isConnected. */
  public boolean i() {
    return isConnected();
  }

  /** isConnecting. */
  public boolean j() {
    return isConnecting();
  }

  /** connect. */
  public void e() {
    connect();
  }

  private ConnectionResult attempt() {
    ConnectionResult result =
        new ConnectionResult(PlayServicesUtil.INSTANCE.isPlayServicesAvailable(context), null);
    state = result.isSuccess() ? CONNECTED : DISCONNECTED;
    return result;
  }
}
