/*
 * Rebuilds an acl from field 1, the version code, field 2, a ConnectionResult, and field 3, a
 * zzbu, and passes them to acl in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzbu;
import com.google.android.gms.internal.acl;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        int versionCode = 0;
        ConnectionResult connectionResult = null;
        zzbu savedAccountId = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Field ids are the header's low 16 bits, and others are skipped. With only field 2
            // present, the acl gets version 0, the decoded ConnectionResult and a null zzbu.
            switch (65535 & header) {
                case 1:
                    versionCode = CommonUtils.readInt(in, header);
                    break;
                case 2:
                    connectionResult = CommonUtils.readParcelable(in, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    savedAccountId = CommonUtils.readParcelable(in, header, zzbu.CREATOR);
                    break;
                default:
                    CommonUtils.skipField(in, header);
                    break;
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new acl(versionCode, connectionResult, savedAccountId);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a null-filled acl array of the requested size.
        return new acl[size];
    }
}
