/*
 * Rebuilds a dv from a parcel whose only handled field, id 2, is its string. Absence of that field
 * gives null, and a repeat keeps the last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.dv;

public final class UrlCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        String url = null;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header give the field id; ids other than 2 are skipped.
            switch(65535 & header) {
                case 2: {
                    url = CommonUtils.readString(in, header);
                    break;
                }
                default: {
                    CommonUtils.skipField(in, header);
                    continue;
                }
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new dv(url);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dv[size];
    }
}
