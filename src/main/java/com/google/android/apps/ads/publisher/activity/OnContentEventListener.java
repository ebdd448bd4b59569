package com.google.android.apps.ads.publisher.activity;

/**
 * Listener for important events that occur to the content of a UI view.
 */
public interface OnContentEventListener {

  /**
   * Executed when a portion of content within a {@link Fragment} needs to be refreshed.
   *
   * @param cacheOnly true if a refresh request should only cause data to be pulled from cache
   */
  public void onContentRefresh(boolean cacheOnly);

  /**
   * Executed when a change to content has been interrupted.
   */
  public void onContentInterrupt();
}
