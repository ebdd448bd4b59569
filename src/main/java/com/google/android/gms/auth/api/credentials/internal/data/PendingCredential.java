/*
 * Bundles a Credential with the PendingIntent that resolves it, and lets an Activity launch that
 * intent and get the result back. The public constructor builds the Credential from an id, name,
 * picture Uri and ID tokens, then passes it on with version code 1.
 */
package com.google.android.gms.auth.api.credentials.internal.data;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.zzy;

import java.util.List;

public final class PendingCredential implements SafeParcelable {
  public static final String KEY = "com.google.android.gms.credentials.PendingCredential";
  public static final Parcelable.Creator<PendingCredential> CREATOR = new zzb();
  final int mVersionCode;
  private final Credential credential;
  private final PendingIntent mPendingIntent;

  PendingCredential(int versionCode, Credential credential, PendingIntent pendingIntent) {
    this.credential = credential;
    this.mVersionCode = versionCode;
    // Stores whatever zzy.zzb returns for the intent and the message, not the argument itself.
    this.mPendingIntent = zzy.zzb(pendingIntent, "PendingCredential requires a non-null PendingIntent");
  }

  public PendingCredential(String id, String name, Uri profilePictureUri, List<IdToken> idTokens,
                           PendingIntent pendingIntent) {
    // The builder starts from the id, so name, picture Uri and token list are layered onto it
    // before build.
    this(1, (new Credential.Builder(id)).setName(name).setProfilePictureUri(profilePictureUri).setIdTokens(
        idTokens).build(), pendingIntent);
  }

  public int describeContents() {
    return 0;
  }

  public Credential getCredential() {
    return credential;
  }

  /**
   * Package-private, so code outside this package reaches the intent only through
   * startResolutionForCredential.
   */
  PendingIntent getPendingIntent() {
    return mPendingIntent;
  }

  public void startResolutionForCredential(Activity activity, int requestCode)
      throws IntentSender.SendIntentException {
    // Sends no fill-in Intent and zero flag masks, so the intent runs as created; the result
    // returns to the activity's onActivityResult under requestCode.
    activity.startIntentSenderForResult(mPendingIntent.getIntentSender(), requestCode,
        null, 0, 0, 0);
  }

  public void writeToParcel(Parcel dest, int flags) {
    zzb.zza(this, dest, flags);
  }
}
