/*
 * Wires up the top-list card. The constructor builds a TopListSummaryAdapter, using the formatter
 * of the metric's display settings, and wraps it in a controller that receives parsed reports.
 * handleContent turns each loaded cursor into an AggregatedSummaryReport. getContentUris supplies
 * the single query URI, built from the content path, account, date period and metric.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.ads.publisher.api.AggregatedSummaryReport;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.Metric;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;

/**
 * Callback handler for the TopList card views.
 */
public class TopListReportDisplayController extends AbstractReportDisplayController<AggregatedSummaryReport> {

  private final TopListSummaryAdapterController mReportDataAdapterController;
  private final TopListSummaryAdapter mListAdapter;
  private final String mContentPath;

  public TopListReportDisplayController(
      BaseContentFragment fragment, ContentType contentType, Metric metric, String contentPath) {
    super(fragment, contentType, metric);
    mContentPath = contentPath;
    Activity activity = fragment.getActivity();
    MetricDisplay metricDisplay = MetricDisplay.forMetric(metric, activity);
    mListAdapter = new TopListSummaryAdapter(activity, metricDisplay.getFormatter());
    mReportDataAdapterController = new TopListSummaryAdapterController(mListAdapter);
  }

  @Override
  protected AggregatedSummaryReport handleContent(Cursor data) {
    return new AggregatedSummaryReport(data);
  }

  @Override
  public ContentViewAdapterController<AggregatedSummaryReport> getContentViewAdapterController() {
    return mReportDataAdapterController;
  }

  @Override
  public Uri[] getContentUris() {
    // There is exactly one URI, so this card runs one query per load.
    return new Uri[] { ContentUriGenerator.getTopListReportUri(
        mContentPath, getAccount(), getDatePeriod(), getMetric()) };
  }

  /**
   * Unchecked cast. The caller must expect TopListSummaryAdapter or one of its supertypes, or a
   * ClassCastException occurs at the caller's assignment.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T> T getViewAdapter() {
    return (T) mListAdapter;
  }
}
