// Stand-in for Play Services' availability check used by the help launcher (0 = available).
package unnamed;

import android.app.Activity;

public final class PlayServicesChecker {
  private PlayServicesChecker() {}

  public static int checkAvailability(Activity activity) {
    return PlayServicesUtil.INSTANCE.isPlayServicesAvailable(activity);
  }
}
