// Stand-in for Play Services' Api.AbstractClientBuilder: builds the client of one API.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class ClientBuilder<C extends ApiClient, O> {
  public abstract C buildClient(Context context, Looper looper, ClientSettings clientSettings,
      O options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
}
