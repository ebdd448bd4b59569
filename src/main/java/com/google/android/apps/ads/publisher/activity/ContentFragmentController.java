package com.google.android.apps.ads.publisher.activity;

/**
 * Different ways of refreshing the content fragment.
 */
public interface ContentFragmentController {
  /**
   * Adapt the existing content fragment with new data.
   */
  void adaptFragmentContent();

  /**
   * Refresh the content of the current view.
   *
   * @param fromUser - true if the call originates from the user, false otherwise.
   */
  void refreshContent(boolean fromUser);
}
