/*
 * Rebuilds an acj from field 1, an int version code, and field 2, a zzbs read through
 * zzbs.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zzbs;
import com.google.android.gms.internal.acj;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    public ResolveAccountRequestCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        int versionCode = 0;
        zzbs account = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Field ids come from the header's low 16 bits, and others are skipped. A parcel with
            // only field 2 gives versionCode 0 and the decoded zzbs.
            switch (65535 & header) {
                case 1:
                    versionCode = CommonUtils.readInt(in, header);
                    break;
                case 2:
                    account = CommonUtils.readParcelable(in, header, zzbs.CREATOR);
                    break;
                default:
                    CommonUtils.skipField(in, header);
                    break;
            }

        }

        CommonUtils.enforceEnd(in, end);
        return new acj(versionCode, account);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a null-filled acj array of the requested size.
        return new acj[size];
    }
}
