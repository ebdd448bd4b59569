package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Builder for SignIn.API. The client gets the context, looper, settings and both connection
 * listeners.
 */
final class SignInClientBuilder extends ClientBuilder {
    @Override
    public final ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        SignInOptions signInOptions = ((SignInOptions) options);
        if(signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }

        return new SignInClientImpl(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
