// Stand-in for Play Services' availability check used by the help launcher (SUCCESS = available).
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
  private GooglePlayServicesUtil() {}

  public static int isGooglePlayServicesAvailable(Context context) {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
  }
}
