/*
 * Rebuilds a dn from a parcel in which field 2 holds the string. A missing field 2 leaves the
 * string null, and a later field 2 replaces an earlier one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.dn;

public final class TokenCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        String token = null;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            // Field ids are the low 16 bits of each header, and any id except 2 is skipped.
            switch(65535 & header) {
                case 2: {
                    token = CommonUtils.readString(in, header);
                    break;
                }
                default: {
                    CommonUtils.skipField(in, header);
                    continue;
                }
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new dn(token);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dn[size];
    }
}
