/*
 * Rebuilds SelectionState objects for Android's Parcelable framework, handing all parcel reading
 * to SelectionState's parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Imports an {@link SelectionState} from a parcel. */
final class SelectionStateCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new SelectionState[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new SelectionState(parcel);
  }
}
