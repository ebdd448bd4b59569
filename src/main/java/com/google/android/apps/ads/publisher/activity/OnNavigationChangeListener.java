package com.google.android.apps.ads.publisher.activity;

/**
 * Interface definition for a callback to be invoked when the user changes the navigation in the
 * Navigation area
 */
public interface OnNavigationChangeListener {

  /**
   * Called once per selection, after the key is stored. The second argument is the selected key,
   * not its label.
   */
  public void onNavigationChanged(NavigationType navigationType, String simpleNavigationValueText);
}
