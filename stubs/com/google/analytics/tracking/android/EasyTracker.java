// Stand-in for the Google Analytics v2 EasyTracker: nothing is sent anywhere; each call is
// written to the log (views, events and exceptions through its Tracker).
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker {
  static final String TAG = "Analytics";
  private static final EasyTracker INSTANCE = new EasyTracker();
  private static final Tracker TRACKER = new Tracker();

  public static EasyTracker getInstance() {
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
}
