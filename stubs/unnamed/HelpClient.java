// Stand-in for Play Services' Help API client: the Help API's client inside an API client
// connection.
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class HelpClient implements ApiClient {
  public final Context context;
  public final Looper looper;

  public HelpClient(Context context, Looper looper, ClientSettings clientSettings,
      ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
    this.context = context;
    this.looper = looper;
  }
}
