package unnamed;

import com.google.android.gms.common.api.Scope;

/**
 * Api entry point for SignIn.
 */
public final class SignInApi {
    private static ClientKey clientKey = new ClientKey<>((byte) 0);
    /**
     * A separate key keeps SignIn.INTERNAL_API apart from SignIn.API.
     */
    private static ClientKey internalClientKey = new ClientKey<>((byte) 0);
    public static final ClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    private static ClientBuilder<SignInClientImpl, LaunchIntentCallback> internalClientBuilder = new InternalSignInClientBuilder();
    public static final Api<SignInOptions> API;
    static {
        new Scope("profile");
        new Scope("email");
        // The public API pairs CLIENT_BUILDER with clientKey.
        API = new Api<>("SignIn.API", CLIENT_BUILDER, clientKey);
        // The internal API uses its own builder and key.
        new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
