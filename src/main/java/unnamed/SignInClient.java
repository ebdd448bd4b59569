package unnamed;

import com.google.android.gms.common.api.Api;

/**
 * All the methods a SignIn client needs to implement.
 */
public interface SignInClient extends Api.Client {
    void connectForSignIn();

    void disconnectSignIn();

    /**
     * Configures the client with callback.
     */
    void setCallbacks(SignInCallbacks signInCallbacks);

    /**
     * Takes an AccountAccessor and a flag b.
     */
    void connectWithAccount(AccountAccessor account, boolean b);

}
