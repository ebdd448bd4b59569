// Stand-in for Play Services' Api: an API added to the API client. The stand-in client serves its
// APIs itself, so the name, client builder and client key are not kept.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O> {
  public Api(String name, AbstractClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {}

  /** The client of one API inside an API client connection. */
  public interface Client {
  }

  /** Builds the client of one API. */
  public abstract static class AbstractClientBuilder<C extends Client, O> {
    public abstract C buildClient(Context context, Looper looper, ClientSettings clientSettings,
        O options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
  }

  /** Identifies the client of one API (nothing looks clients up by key). */
  public static final class ClientKey<C extends Client> {
    public ClientKey() {}
  }
}
