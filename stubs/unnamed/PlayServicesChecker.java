// Stand-in for Play Services' availability check used by the help launcher (0 = available).
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesChecker {
  private PlayServicesChecker() {}

  public static int checkAvailability(Activity activity) {
    return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
  }
}
