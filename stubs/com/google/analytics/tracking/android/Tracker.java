// Stand-in for the Google Analytics v2 Tracker: logs views, events and exceptions.
package com.google.analytics.tracking.android;

import android.util.Log;

public final class Tracker {
  public void sendView(String screen) {
    Log.d(EasyTracker.TAG, "view " + screen);
  }

  public void sendEvent(String category, String action, String label, long value) {
    Log.d(EasyTracker.TAG, "event " + category + " / " + action + " / " + label + " / " + value);
  }

  public void sendException(String description, Throwable throwable, boolean fatal) {
    Log.d(EasyTracker.TAG, "exception " + description + (fatal ? " (fatal)" : ""), throwable);
  }
}
