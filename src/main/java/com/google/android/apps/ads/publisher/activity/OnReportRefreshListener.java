package com.google.android.apps.ads.publisher.activity;

/**
 *
 * Interface for objects that wish to be notified when the report has finished
 * refreshing.
 *
 */
public interface OnReportRefreshListener {

  /**
   * Called when the report has finished refreshing. The last update time is
   * also passed to allow users to display the last update time.
   *
   * @param lastUpdateTimestamp Timestamp of last update in unix time millis.
   */
  void onReportRefreshed(long lastUpdateTimestamp);

}
