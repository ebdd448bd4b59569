/*
 * Rebuilds an OfflineSuggestion from four string fields: 2 is the package name, 3 the title, 4 the
 * content and 5 the link.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.googlehelp.OfflineSuggestion;

public final class OfflineSuggestionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int end = CommonUtils.readObjectHeader(in);
        String link = null;
        String content = null;
        String title = null;
        String packageName = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The header's low 16 bits select the field. Other ids are skipped, and any missing
            // string stays null.
            switch (65535 & header) {
                case 2:
                    packageName = CommonUtils.readString(in, header);
                    break;
                case 3:
                    title = CommonUtils.readString(in, header);
                    break;
                case 4:
                    content = CommonUtils.readString(in, header);
                    break;
                case 5:
                    link = CommonUtils.readString(in, header);
                    break;
                default:
                    CommonUtils.skipField(in, header);
                    break;
            }
        }

        CommonUtils.enforceEnd(in, end);
        // The constructor takes link before content, the reverse of their field ids 5 and 4.
        // Swapping these arguments would put each string in the wrong slot.
        return new OfflineSuggestion(packageName, title, link, content);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OfflineSuggestion[size];
    }
}
