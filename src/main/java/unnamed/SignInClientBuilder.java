/*
 * Builds the SignInClientImpl that SignIn.API asks for, using the framework's context, looper,
 * client settings and connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast throws ClassCastException for any options object that is not a SignInOptions.
        // Null passes the cast and is replaced by DEFAULT.
        SignInOptions signInOptions = ((SignInOptions) options);
        if(signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }

        return new SignInClientImpl(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
