/*
 * Pairs a consent flag with either a Credential or a PendingCredential so a receiver can tell
 * which kind of option it holds. Each of the four factories sets one payload and leaves the other
 * null, covering every mix of flag and payload, and all of them use version code 1. Parceling is
 * handed to zza.zza.
 */
package com.google.android.gms.auth.api.credentials.internal.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class CredentialOption implements SafeParcelable {
  public static final Parcelable.Creator<CredentialOption> CREATOR = new zza();
  final int mVersionCode;
  private final boolean consentRequired;
  private final PendingCredential pendingCredential;
  private final Credential credential;

  /**
   * Stores the arguments as given, with no check on which payload is present; only the factories
   * keep one payload non-null.
   */
  CredentialOption(int versionCode, boolean consentRequired, PendingCredential pendingCredential,
                   Credential credential) {
    this.mVersionCode = versionCode;
    this.consentRequired = consentRequired;
    this.pendingCredential = pendingCredential;
    this.credential = credential;
  }

  public static CredentialOption create(Credential credential) {
    return new CredentialOption(1, false, null, credential);
  }

  public static CredentialOption create(PendingCredential pendingCredential) {
    return new CredentialOption(1, false, pendingCredential, null);
  }

  public static CredentialOption createConsentRequired(Credential credential) {
    return new CredentialOption(1, true, null, credential);
  }

  public static CredentialOption createConsentRequired(PendingCredential pendingCredential) {
    return new CredentialOption(1, true, pendingCredential, null);
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Null for an option that a factory built from a PendingCredential.
   */
  public Credential getCredential() {
    return credential;
  }

  /**
   * Null for an option that a factory built from a Credential.
   */
  public PendingCredential getPendingCredential() {
    return pendingCredential;
  }

  /**
   * True only for options made through createConsentRequired.
   */
  public boolean isConsentRequired() {
    return consentRequired;
  }

  public void writeToParcel(Parcel dest, int flags) {
    zza.zza(this, dest, flags);
  }
}
