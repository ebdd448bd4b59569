/*
 * Loads a time series report for one content path and metric and feeds it to a
 * TimeSeriesReportAdapter. The cursor becomes a TimeSeriesReport. displayContent then either draws
 * it or clears the view when data is missing or shows no earnings.
 */
package com.google.android.apps.ads.publisher.activity;

import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.ads.publisher.api.TimeSeriesReport;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;

/**
 * Controller for handling content display for reports displayed via the {@link TimeSeriesReport}
 * class.
 */
public class TimeSeriesReportDisplayController extends AbstractReportDisplayController<TimeSeriesReport> {
  private final String mContentPath;
  private final TimeSeriesReportAdapter mAdapter;

  public TimeSeriesReportDisplayController(BaseContentFragment fragment, String contentPath) {
    super(fragment);
    mContentPath = contentPath;
    mAdapter = new TimeSeriesReportAdapter(fragment.getActivity(), fragment.getContentType());
  }

  @Override
  protected TimeSeriesReport handleContent(Cursor cursor) {
    return new TimeSeriesReport(cursor);
  }

  @Override
  public void displayContent(TimeSeriesReport content) {
    // Reports with data but no earnings are cleared like empty ones, so a chart of zeros is never
    // drawn.
    if (!content.isDataAvailable() || content.hasNoEarnings()) {
      clearContent();
    } else {
      mAdapter.setReport(content);
    }
  }

  @Override
  public void clearContent() {
    mAdapter.clear();
  }

  @Override
  public Uri[] getContentUris() {
    // A single URI built from the content path, the inherited metric, and the account, date and
    // unit settings in app state.
    return new Uri[] {
      ContentUriGenerator.getTimeSeriesReportUri(
          mContentPath,
          mAppState.getAccount(),
          mAppState.getDatePeriod(),
          mAppState.getDateRange(),
          mMetric,
          mAppState.getUnitId())
    };
  }

  @Override
  public ContentViewAdapter getViewAdapter() {
    return mAdapter;
  }
}
