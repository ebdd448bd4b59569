/*
 * Rebuilds a dj from a parcel whose field 2 holds a nested dr, read through dr.CREATOR. A parcel
 * without field 2 gives a dj built from null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.dj;
import com.google.android.gms.internal.dr;

public final class DataWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        dr listHolder = null;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            // Only the low 16 bits of the header name the field. Every other id is skipped, and
            // the loop goes on until the data position reaches end.
            switch(65535 & header) {
                case 2: {
                    listHolder = CommonUtils.readParcelable(in, header, dr.CREATOR);
                    break;
                }
                default: {
                    CommonUtils.skipField(in, header);
                    continue;
                }
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new dj(listHolder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dj[size];
    }
}
