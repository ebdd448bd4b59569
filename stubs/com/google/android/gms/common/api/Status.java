// Stand-in for Play Services' Status: the outcome of an API call (0 = success).
package com.google.android.gms.common.api;

public final class Status {
  public final int statusCode;

  public Status(int statusCode) {
    this.statusCode = statusCode;
  }
}
