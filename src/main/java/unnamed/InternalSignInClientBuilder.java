package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

final class InternalSignInClientBuilder extends ClientBuilder {
    @Override
    public final ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object unused, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The internal builder ignores its options argument and always passes false and
        // LaunchIntentCallback.defaultInstance().
        return new SignInClientImpl(context, looper, false, clientSettings, LaunchIntentCallback.defaultInstance(), connectionCallbacks, connectionFailedListener);
    }
}
