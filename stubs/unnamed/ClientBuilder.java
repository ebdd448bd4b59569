// Stand-in for Play Services' Api.AbstractClientBuilder: builds the client of one API.
package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class ClientBuilder<C extends ApiClient, O> {
  public abstract C buildClient(Context context, Looper looper, ClientSettings clientSettings,
      O options, ConnectionCallbacks connectionCallbacks,
      ConnectionFailedListener connectionFailedListener);
}
