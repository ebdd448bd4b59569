/*
 * Rebuilds a dr from four parcel fields, each a typed list: field 2 is read with dn.CREATOR, 3
 * with dp.CREATOR, 4 with dt.CREATOR and 5 with dv.CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.dn;
import com.google.android.gms.internal.dp;
import com.google.android.gms.internal.dr;
import com.google.android.gms.internal.dt;
import com.google.android.gms.internal.dv;

import java.util.ArrayList;

public final class ListHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        // The locals are declared in reverse field order. Each stays null unless its field
        // appears, so a parcel with only field 4 yields a dr whose other three lists are null.
        ArrayList urls = null;
        ArrayList labels = null;
        ArrayList ids = null;
        ArrayList tokens = null;
        while(in.dataPosition() < end) {
            int header = in.readInt();
            switch(65535 & header) {
                case 2: {
                    tokens = CommonUtils.readTypedList(in, header, dn.CREATOR);
                    break;
                }
                case 3: {
                    ids = CommonUtils.readTypedList(in, header, dp.CREATOR);
                    break;
                }
                case 4: {
                    labels = CommonUtils.readTypedList(in, header, dt.CREATOR);
                    break;
                }
                case 5: {
                    urls = CommonUtils.readTypedList(in, header, dv.CREATOR);
                    break;
                }
                default: {
                    CommonUtils.skipField(in, header);
                    continue;
                }
            }
        }

        CommonUtils.enforceEnd(in, end);
        // The constructor takes the lists in field-id order, 2 through 5, not in the order the
        // locals are declared.
        return new dr(tokens, ids, labels, urls);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dr[size];
    }
}
