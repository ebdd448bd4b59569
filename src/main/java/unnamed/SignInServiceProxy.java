/*
 * Client side of ISignInService. Each method fills a fresh data parcel with its arguments and
 * sends it under its own transaction code: 7, 9 or 12.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.acj;

public final class SignInServiceProxy extends BaseProxy implements SignInService {
    SignInServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    @Override
    public final void setAuthMode(final int mode) {
        final Parcel parcel = this.obtainData();
        parcel.writeInt(mode);
        this.sendTransaction(7, parcel);
    }

    @Override
    public final void saveDefaultAccount(final AccountAccessor account, final int size, final boolean isAppScopedAccountValid) {
        final Parcel parcel = this.obtainData();
        // The write order, account then int then boolean, must match the order in which the
        // service reads them, or the values arrive shifted.
        ParcelCodec.write(parcel, account);
        parcel.writeInt(size);
        ParcelCodec.writeBoolean(parcel, isAppScopedAccountValid);
        this.sendTransaction(9, parcel);
    }

    @Override
    public final void signInWithRequest(final acj request, final SignInCallbacks signInCallbacks) {
        final Parcel parcel = this.obtainData();
        // The same ordering rule applies here: the request first, then the callbacks.
        ParcelCodec.write(parcel, request);
        ParcelCodec.write(parcel, signInCallbacks);
        this.sendTransaction(12, parcel);
    }
}
