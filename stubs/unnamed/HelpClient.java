// Stand-in for Play Services' Help API client: the Help API's client inside an API client
// connection. The stand-in Help service needs nothing of it, so nothing is kept.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class HelpClient implements Api.Client {
  public HelpClient(Context context, Looper looper, ClientSettings clientSettings,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {}
}
