// Stand-in for the Play Services SafeParcel reader's parse exception: thrown (unchecked) when a
// parcel does not hold what the reader expects.
package unnamed;

import android.os.Parcel;

public class ParcelReadException extends RuntimeException {
  public ParcelReadException(String message, Parcel parcel) {
    super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
  }
}
