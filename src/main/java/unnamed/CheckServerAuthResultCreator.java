/*
 * Rebuilds a dk from a parcel written as tagged fields. Field 2 gives a boolean and field 3 a
 * string, and both are passed to the dk constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.dk;

public final class CheckServerAuthResultCreator implements Parcelable.Creator {
    public CheckServerAuthResultCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        boolean newAuthRequired = false;
        String additionalHtml = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The low 16 bits of the header pick the field. Field 1 and any other id are skipped,
            // and an absent field leaves false or null.
            switch (65535 & header) {
                case 2:
                    newAuthRequired = CommonUtils.readBoolean(in, header);
                    break;
                case 3:
                    additionalHtml = CommonUtils.readString(in, header);
                    break;
                default:
                    CommonUtils.skipField(in, header);
                    break;
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new dk(newAuthRequired, additionalHtml);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dk[size];
    }
}
