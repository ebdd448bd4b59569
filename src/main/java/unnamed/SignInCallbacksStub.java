/*
 * Receives sign-in callbacks over binder and turns transaction code 8 into onSignInResponse. For
 * the other known codes, the arguments are read and dropped.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.acb;
import com.google.android.gms.internal.acl;

public class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
    /**
     * The byte argument is ignored; this constructor only delegates to the no-argument one.
     */
    public SignInCallbacksStub(byte b) {
        this();
    }

    /**
     * This method is empty here, so a code 8 response has no effect unless a subclass overrides
     * it.
     */
    public void onSignInResponse(final acl response) {
    }

    public SignInCallbacksStub() {
        super();
        // Ties this object to the ISignInCallbacks descriptor string.
        this.attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes the base class handles are consumed first and never reach the switch below.
        if(this.dispatchBaseTransaction(code, data, reply, flags)) {
            return true;
        }

        // Only code 8 is delivered; the other calls are read and ignored
        switch (code) {
            case 3: {
                ParcelCodec.readParcelable(data, ConnectionResult.CREATOR);
                ParcelCodec.readParcelable(data, acb.CREATOR);
                break;
            }
            case 4: {
                ParcelCodec.readParcelable(data, Status.CREATOR);
                break;
            }
            case 6: {
                ParcelCodec.readParcelable(data, Status.CREATOR);
                break;
            }
            case 7: {
                ParcelCodec.readParcelable(data, Status.CREATOR);
                ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                this.onSignInResponse(ParcelCodec.readParcelable(data, acl.CREATOR));
                break;
            }
            default: {
                // Unknown codes return false without writing anything to the reply.
                return false;
            }
        }

        reply.writeNoException();
        return true;
    }
}
