package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.acl;

/**
 * Receives responses delivered through SignInCallbacksStub's code-8 transaction.
 */
public interface SignInCallbacks extends IInterface {
    /**
     * Add the response data to the callback.
     */
    void onSignInResponse(acl response);

}
