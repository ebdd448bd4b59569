package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Builder for Help.API. The options argument is not passed on to HelpClient.
 */
final class HelpClientBuilder extends ClientBuilder {
    @Override
    public final ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return new HelpClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
