package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.acj;

/**
 * All the methods a SignIn service needs to implement.
 */
public interface SignInService extends IInterface {
    void signInWithRequest(acj request, SignInCallbacks signInCallbacks);

    /**
     * The proxy writes account, then size, then the flag, in that order.
     */
    void saveDefaultAccount(AccountAccessor account, int size, boolean isAppScopedAccountValid);

    void setAuthMode(int authMode);

}
