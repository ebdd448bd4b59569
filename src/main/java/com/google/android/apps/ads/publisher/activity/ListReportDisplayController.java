/*
 * Shows a list report for the inherited metric. handleContent wraps a loaded cursor in a
 * ListReport, and displayContent either hands that report to a ListReportAdapter or clears the
 * adapter. getContentUris names the single URI to load from. The adapter formats its values with
 * the formatter that MetricDisplay picks for the metric.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.ads.publisher.api.ListReport;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;

/**
 * A {@link AbstractReportDisplayController} that displays a {@link ListReport}
 * in a fragment's view through a {@link ListReportAdapter}.
 */
public class ListReportDisplayController extends
    AbstractReportDisplayController<ListReport> {

  private final String mContentPath;
  private final ListReportAdapter mAdapter;

  public ListReportDisplayController(BaseContentFragment fragment,
      String contentPath) {
    super(fragment);
    mContentPath = contentPath;
    Activity activity = fragment.getActivity();
    // mMetric must already be set by super(fragment), and forMetric throws for a metric that has
    // no case.
    MetricDisplay metricDisplay = MetricDisplay.forMetric(mMetric, activity);
    mAdapter = new ListReportAdapter(activity, metricDisplay.getFormatter());
  }

  @Override
  protected ListReport handleContent(Cursor data) {
    return new ListReport(data);
  }

  @Override
  public void displayContent(ListReport content) {
    // Reports without data, or with no earnings, show the cleared adapter instead of rows.
    if (content.isDataAvailable() && !content.hasNoEarnings()) {
      mAdapter.setOverview(content);
    } else {
      clearContent();
    }
  }

  @Override
  public void clearContent() {
    mAdapter.clear();
  }

  @Override
  public Uri[] getContentUris() {
    return new Uri[] {
        ContentUriGenerator.getListReportUri(mContentPath, mAppState.getAccount(),
            mAppState.getDatePeriod(), mAppState.getDateRange(), mMetric) };
  }

  @Override
  public ContentViewAdapter getViewAdapter() {
    return mAdapter;
  }
}
