// Stand-in for Play Services' ConnectionResult: the status code of a connection attempt and the
// intent that can resolve a failure, if any.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
  public static final int SUCCESS = 0;

  /** The status code, or SUCCESS. */
  private final int statusCode;

  /** The resolution, or null. */
  private final PendingIntent resolution;

  public ConnectionResult(int statusCode, PendingIntent resolution) {
    this.statusCode = statusCode;
    this.resolution = resolution;
  }

  public int getErrorCode() {
    return statusCode;
  }

  public PendingIntent getResolution() {
    return resolution;
  }

  public boolean hasResolution() {
    return statusCode != SUCCESS && resolution != null;
  }

  public boolean isSuccess() {
    return statusCode == SUCCESS;
  }

  @Override
  public String toString() {
    return "ConnectionResult{statusCode=" + statusCode + ", resolution=" + resolution + "}";
  }
}
