// Stand-in for Play Services' GoogleApiClient: connects when Play Services are available ({@link
// GoogleApiAvailability}) and tells its callbacks on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

  private static final int DISCONNECTED = 0;
  private static final int CONNECTING = 1;
  private static final int CONNECTED = 2;

  private final Context context;
  private final List<ConnectionCallbacks> callbacks;
  private final List<OnConnectionFailedListener> failedListeners;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private volatile int state = DISCONNECTED;

  GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks,
      List<OnConnectionFailedListener> failedListeners) {
    this.context = context;
    this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
    this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
  }

  public Context getContext() {
    return context;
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
          for (OnConnectionFailedListener listener : failedListeners) {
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

  private ConnectionResult attempt() {
    ConnectionResult result = new ConnectionResult(
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context), null);
    state = result.isSuccess() ? CONNECTED : DISCONNECTED;
    return result;
  }

  /** Told when an API client has connected or its connection is suspended. */
  public interface ConnectionCallbacks {

    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  /** Told when an API client could not connect. */
  public interface OnConnectionFailedListener {

    void onConnectionFailed(ConnectionResult result);
  }

  /** Collects the callbacks of the client it builds. */
  public static final class Builder {

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> failedListeners =
        new ArrayList<OnConnectionFailedListener>();

    public Builder(Context context) {
      this.context = context;
    }

    /** The stand-in client serves its APIs itself, so the API and its options are not kept. */
    public <O> Builder addApi(Api<O> api, O options) {
      return this;
    }

    public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
      callbacks.add(connectionCallbacks);
      return this;
    }

    public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
      failedListeners.add(listener);
      return this;
    }

    public GoogleApiClient build() {
      return new GoogleApiClient(context, callbacks, failedListeners);
    }
  }
}
