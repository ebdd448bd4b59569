package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Preconditions;

import java.util.Arrays;

/** Pairs an {@link Alert} with a selection flag so it can be placed in a multi-selection list. */
public class SelectionState implements Parcelable {
  public Alert target;
  public boolean selected;

  /**
   * Creates a new selected/deselected {@link Alert}.
   *
   * @param target {@link Alert} to create a {@link SelectionState} for.
   * @param selected the initial state set for the {@link SelectionState}.
   */
  public SelectionState(Alert target, boolean selected) {
    // The parcel constructor skips this check.
    Preconditions.checkNotNull(target);
    this.target = target;
    this.selected = selected;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The write order must match the parcel constructor: the flag byte first, then the target as a
    // JSON string.
    parcel.writeByte((byte) (selected ? 1 : 0));
    parcel.writeString(CommonUtils.toJson(target));
  }

  @Override
  public boolean equals(Object object) {
    // Instances of any other class, subclasses included, fall back to Object identity.
    if (object != null && object.getClass() == SelectionState.class) {
      SelectionState other = (SelectionState) object;
      return selected == other.selected && target.equals(other.target);
    } else {
      return super.equals(object);
    }
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal states hash alike.
    return Arrays.hashCode(new Object[] { selected, target });
  }

  public static final Creator<SelectionState> CREATOR = new SelectionStateCreator();

  /** Restores a {@link SelectionState} from a parcel. */
  SelectionState(Parcel parcel) {
    // Reads in the order writeToParcel wrote.
    selected = parcel.readByte() != 0;
    target = CommonUtils.fromJson(parcel.readString(), Alert.class, new AlertJsonDeserializer());
  }
}
