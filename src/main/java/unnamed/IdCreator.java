/*
 * Rebuilds a dp from a parcel whose field 2 carries its string. The string stays null when field 2
 * is absent, and a repeated field 2 keeps the last value read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.dp;

public final class IdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        String id = null;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            // Any field id other than 2, taken from the header's low 16 bits, is skipped.
            switch(65535 & header) {
                case 2: {
                    id = CommonUtils.readString(in, header);
                    break;
                }
                default: {
                    CommonUtils.skipField(in, header);
                    continue;
                }
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new dp(id);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dp[size];
    }
}
