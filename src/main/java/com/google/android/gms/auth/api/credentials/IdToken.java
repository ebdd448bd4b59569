/*
 * Wraps an account type and an ID token string in an immutable value that can be written to a
 * Parcel. The public constructor fixes the version code at 1, and writing is handed to zzc.zza
 * with this object.
 */
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class IdToken implements SafeParcelable {
  public static final Parcelable.Creator<IdToken> CREATOR = new zzc();
  final int mVersionCode;
  private final String accountType;
  private final String idToken;

  IdToken(int versionCode, String accountType, String idToken) {
    this.mVersionCode = versionCode;
    this.accountType = accountType;
    this.idToken = idToken;
  }

  /**
   * Public callers cannot choose the version code; it is pinned to 1 here.
   */
  public IdToken(String accountType, String idToken) {
    this(1, accountType, idToken);
  }

  /**
   * Zero means no file descriptors are among the written contents.
   */
  public int describeContents() {
    return 0;
  }

  public String getAccountType() {
    return accountType;
  }

  public String getIdToken() {
    return idToken;
  }

  public void writeToParcel(Parcel dest, int flags) {
    zzc.zza(this, dest, flags);
  }
}
