// Stand-in for google-api-client-android's GoogleAuthIOException: an I/O error caused by a failed
// authorisation.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import java.io.IOException;

public class GoogleAuthIOException extends IOException {
  public GoogleAuthIOException(String message) {
    super(message);
  }
}
