/*
 * Rebuilds an acb from three tagged parcel fields and passes them to acb in this order: field 1
 * the version code, field 2 an int result, field 3 an Intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.acb;

public final class IntentResponseCreator implements Parcelable.Creator {
    public IntentResponseCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        int versionCode = 0;
        int result = 0;
        Intent data = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // Field ids are the header's low 16 bits, and unknown ids are skipped. Missing fields
            // leave versionCode and result at 0 and data null.
            switch (65535 & header) {
                case 1:
                    versionCode = CommonUtils.readInt(in, header);
                    break;
                case 2:
                    result = CommonUtils.readInt(in, header);
                    break;
                case 3:
                    data = CommonUtils.readParcelable(in, header, Intent.CREATOR);
                    break;
                default:
                    CommonUtils.skipField(in, header);
                    break;
            }
        }

        CommonUtils.enforceEnd(in, end);
        return new acb(versionCode, result, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new acb[size];
    }
}
