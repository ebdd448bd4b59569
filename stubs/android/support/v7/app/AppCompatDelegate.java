// Stand-in for the support library's AppCompatDelegate: answers getSupportActionBar() for its
// activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatDelegate {
  private final Activity activity;

  AppCompatDelegate(Activity activity) {
    this.activity = activity;
  }

  /** The action bar, or null when the activity has none. */
  public ActionBar getSupportActionBar() {
    android.app.ActionBar actionBar = activity.getActionBar();
    return actionBar == null ? null : new ActionBar(actionBar);
  }
}
