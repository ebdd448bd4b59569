/*
 * Builds a SignInClientImpl for the internal sign-in Api. It ignores caller options and always
 * supplies false and the default LaunchIntentCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class InternalSignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object unused, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Uses the seven-argument SignInClientImpl constructor, while SignInClientBuilder uses the
        // five-argument one.
        return new SignInClientImpl(context, looper, false, clientSettings, LaunchIntentCallback.defaultInstance(), connectionCallbacks, connectionFailedListener);
    }
}
