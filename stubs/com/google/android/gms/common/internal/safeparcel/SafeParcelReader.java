// Stand-in for the Play Services SafeParcel reader: only its parse exception, thrown (unchecked)
// when a parcel does not hold what the reader expects.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class SafeParcelReader {
  private SafeParcelReader() {}

  public static class ParseException extends RuntimeException {
    public ParseException(String message, Parcel parcel) {
      super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize()
          + ")");
    }
  }
}
