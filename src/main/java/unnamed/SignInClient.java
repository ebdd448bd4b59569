package unnamed;

/**
 * All the methods a SignIn client needs to implement.
 */
public interface SignInClient extends ApiClient {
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
