/*
 * Gathers the several overview cursors for the inherited account and metric into one
 * OverviewReport, and shows it only once the report says it is complete. handleContent wraps each
 * cursor in an OverviewReportItem. displayContent adds those items to the shared mOverviewReport
 * until isComplete holds.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.ads.publisher.api.OverviewReport;
import com.google.android.apps.ads.publisher.api.OverviewReportItem;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;

public class OverviewReportDisplayController extends
    AbstractReportDisplayController<OverviewReportItem> {

  /**
   * clearContent replaces this report rather than emptying it, so items from an earlier load never
   * count toward the next report's completeness.
   */
  private OverviewReport mOverviewReport;
  private OverviewReportAdapter mAdapter;

  public OverviewReportDisplayController(BaseContentFragment fragment) {
    super(fragment);
    Activity activity = fragment.getActivity();
    MetricDisplay metricDisplay = MetricDisplay.forMetric(mMetric, activity);

    mAdapter = new OverviewReportAdapter(activity, metricDisplay.getFormatter());
    mOverviewReport = new OverviewReport();
  }

  @Override
  public OverviewReportItem handleContent(Cursor data) {
    return new OverviewReportItem(data);
  }

  /**
   * Adds the item to the overview report and, once the report is complete,
   * displays it or clears the view if no data is available.
   */
  @Override
  public void displayContent(OverviewReportItem content) {
    mOverviewReport.add(content);
    // An incomplete report leaves the view untouched; a complete report without data resets both
    // the report and the adapter.
    if (mOverviewReport.isComplete()) {
      if (mOverviewReport.isDataAvailable()) {
        mAdapter.setOverview(mOverviewReport);
      } else {
        clearContent();
      }
    }
  }

  @Override
  public void clearContent() {
    mOverviewReport = new OverviewReport();
    mAdapter.clear();
  }

  @Override
  public Uri[] getContentUris() {
    return ContentUriGenerator.getAllOverviewReportUris(mAppState.getAccount(), mMetric, true);
  }

  @Override
  public ContentViewAdapter getViewAdapter() {
    return mAdapter;
  }
}
