// Stand-in for google-api-client-android's GooglePlayServicesAvailabilityIOException: Google Play
// services are missing or out of date on the device.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityIOException extends UserRecoverableAuthIOException {
  private final int connectionStatusCode;

  public GooglePlayServicesAvailabilityIOException(
      String message, Intent intent, int connectionStatusCode) {
    super(message, intent);
    this.connectionStatusCode = connectionStatusCode;
  }

  /** The Play services connection status, e.g. 2 for "update required". */
  public final int getConnectionStatusCode() {
    return connectionStatusCode;
  }
}
