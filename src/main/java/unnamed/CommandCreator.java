/*
 * Parcelable creator that rebuilds Command objects from a Parcel and allocates Command arrays of
 * the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.analytics.internal.Command;

public final class CommandCreator
    implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int size)
    {
        return new Command[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new Command(parcel);
    }
}
