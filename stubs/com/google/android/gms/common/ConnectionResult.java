// Stand-in for Play Services' ConnectionResult: the status code of a connection attempt and the
// intent that can resolve a failure, if any.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {

  /** The status code (getErrorCode); 0 is SUCCESS. */
  public final int b;

  /** The resolution (getResolution), or null. */
  public final PendingIntent c;

  public ConnectionResult(int statusCode, PendingIntent resolution) {
    this.b = statusCode;
    this.c = resolution;
  }

  /** hasResolution. */
  public boolean a() {
    return b != 0 && c != null;
  }

  public boolean isSuccess() {
    return b == 0;
  }

  @Override
  public String toString() {
    return "ConnectionResult{statusCode=" + b + ", resolution=" + c + "}";
  }
}
