// Stand-in for google-api-client-android's UserRecoverableAuthIOException: an authorisation the
// user can grant by starting the activity of getIntent().
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthIOException extends GoogleAuthIOException {
  private final transient Intent intent;

  public UserRecoverableAuthIOException(String message, Intent intent) {
    super(message);
    this.intent = intent;
  }

  /** Returns a copy of the recovery intent, or null when there is none. */
  public final Intent getIntent() {
    return intent == null ? null : new Intent(intent);
  }
}
