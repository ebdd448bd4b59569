/*
 * Parcels the view-id map after the superclass state, as a count, an id array and a parcelable
 * array. The Parcel constructor reads the three back in that same order, so the two methods must
 * change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * Saved state that additionally holds one parcelable per view id.
 */
public final class SavedState extends ky {
  public SparseArray<Parcelable> states;

  public SavedState(Parcel in, ClassLoader loader) {
    super(in, loader);

    int N = in.readInt();
    int[] ids = new int[N];
    // readIntArray needs an array already sized to the written length, which is why N is read
    // first.
    in.readIntArray(ids);
    Parcelable[] states = in.readParcelableArray(loader);

    this.states = new SparseArray<Parcelable>(N);
    for (int i = 0; i < N; i++) {
      this.states.append(ids[i], states[i]);
    }
  }

  /**
   * Here states stays null, and writeToParcel then writes zero entries.
   */
  public SavedState(Parcelable superState) {
    super(superState);
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);

    int N = (states != null) ? states.size() : 0;
    out.writeInt(N);

    int[] ids = new int[N];
    Parcelable[] states = new Parcelable[N];

    for (int i = 0; i < N; i++) {
      ids[i] = this.states.keyAt(i);
      states[i] = this.states.valueAt(i);
    }

    out.writeIntArray(ids);
    out.writeParcelableArray(states, flags);
  }

  public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
}
