// Stand-in for Play Services' GooglePlayServicesRepairableException: Play Services need a repair
// the user can make; {@link #getConnectionStatusCode()} is the connection status code.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {

  private int connectionStatusCode;

  public int getConnectionStatusCode() {
    return connectionStatusCode;
  }
}
