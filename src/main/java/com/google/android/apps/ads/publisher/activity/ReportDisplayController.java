package com.google.android.apps.ads.publisher.activity;

/**
 *
 * Interface for objects that fill one fragment of the activity displayed by a
 * base activity. Examples of this would be the overview and site report
 * fragments.
 *
 */
public interface ReportDisplayController extends OnReportRefreshListener,
    OnAccountChangeListener, OnDateRangeChangeListener {

  /**
   * @return Returns a custom report adapter providing report information.
   */
  ReportViewAdapter getReportViewAdapter();

  /**
   * Prompts the report to display. If forceRefresh is specified, a refresh is
   * executed even if a cached report is currently available.
   *
   * @param forceRefresh If true the report is forced to refresh its data.
   */
  void displayReport(boolean forceRefresh);

  /**
   * Clears data backing the display.
   */
  void clearReport();

  /**
   * @return Returns a descriptive name for the report.
   */
  String getReportName();
}
