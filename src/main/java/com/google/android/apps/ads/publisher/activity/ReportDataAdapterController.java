package com.google.android.apps.ads.publisher.activity;

/**
 * Interface for setting retrieved report data on a report view adapter.
 *
 */
public interface ReportDataAdapterController<E> extends ReportViewAdapter {

  /**
   * Sets the overview result to display.
   */
  void setOverview(E overview);

  /**
   * Method to clear any old data (i.e. overview, etc) from the display.
   */
  void clear();
}
