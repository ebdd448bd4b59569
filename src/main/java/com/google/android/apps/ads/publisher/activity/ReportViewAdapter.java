package com.google.android.apps.ads.publisher.activity;

import android.widget.ListAdapter;

/**
 * Interface that specifies all the public data that is required to display a
 * report. Implementations of this class are retrieved from implementations of
 * ReportDisplayController.
 *
 *
 */
public interface ReportViewAdapter {

  /**
   * @return Returns the resource id of a title describing the report.
   */
  int getTitleId();

  /**
   * @return Returns an adapter providing the data for the report.
   */
  ListAdapter getListAdapter();

  /**
   * @return Determines if the date range is customizable.
   */
  boolean isDateRangeCustomizable();
}
