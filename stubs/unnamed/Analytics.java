// Stand-in for the Google Analytics v2 EasyTracker and its Tracker: nothing is sent anywhere;
// each call is written to the log.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class Analytics {
  private static final String TAG = "Analytics";
  private static final Analytics INSTANCE = new Analytics();
  private static final Tracker TRACKER = new Tracker();

  public static Analytics getInstance() {
    return INSTANCE;
  }

  public static Tracker getTracker() {
    return TRACKER;
  }

  public void initialize(Context context) {
    Log.d(TAG, "initialize " + context.getPackageName());
  }

  public void setContext(Context context) {
    Log.d(TAG, "setContext " + context.getClass().getSimpleName());
  }

  public void activityStart(Activity activity) {
    Log.d(TAG, "activityStart " + activity.getClass().getSimpleName());
  }

  public void activityStop(Activity activity) {
    Log.d(TAG, "activityStop " + activity.getClass().getSimpleName());
  }

  public void trackEvent(String category, String action, String label, long value) {
    TRACKER.sendEvent(category, action, label, value);
  }

  /** Logs views, events and exceptions. */
  public static final class Tracker {
    public void sendView(String screen) {
      Log.d(TAG, "view " + screen);
    }

    public void sendEvent(String category, String action, String label, long value) {
      Log.d(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
    }

    public void sendException(String description, Throwable throwable, boolean fatal) {
      Log.d(TAG, "exception " + description + (fatal ? " (fatal)" : ""), throwable);
    }
  }
}
