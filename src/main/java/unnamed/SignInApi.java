/*
 * Registers SignIn.API with the public client builder and its own key. It also builds a second,
 * internal Api with a separate builder and key.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * Api entry point for SignIn.
 */
public final class SignInApi {
    private static Api.ClientKey clientKey = new Api.ClientKey<>();
    private static Api.ClientKey internalClientKey = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    private static Api.AbstractClientBuilder<SignInClientImpl, LaunchIntentCallback> internalClientBuilder = new InternalSignInClientBuilder();
    public static final Api<SignInOptions> API;
    static {
        new Scope("profile");
        new Scope("email");
        API = new Api<>("SignIn.API", CLIENT_BUILDER, clientKey);
        new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
