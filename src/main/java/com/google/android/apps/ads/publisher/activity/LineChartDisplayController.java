/*
 * Supplies a line chart report. It builds one content URI from the content path, account, date
 * period, metric and unit id, then turns the returned cursor into a DateValueReport. The report
 * reaches the LineChartAdapter it creates through a LineChartAdapterController. getViewAdapter
 * returns that same adapter, so the fragment inflates the views that this controller later fills.
 */
package com.google.android.apps.ads.publisher.activity;

import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.DateValueReport;
import com.google.android.apps.ads.publisher.api.Metric;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;

public class LineChartDisplayController extends AbstractReportDisplayController<DateValueReport> {

  private final String mContentPath;
  private final String mUnitId;
  private final LineChartAdapter mLineChartAdapter;
  private final ContentViewAdapterController<DateValueReport> mReportDataAdapterController;

  public LineChartDisplayController(BaseContentFragment contentFragment, ContentType contentType,
      Metric metric, String unitId, String contentPath) {
    super(contentFragment, contentType, metric);
    mContentPath = contentPath;
    mUnitId = unitId;
    mLineChartAdapter = new LineChartAdapter(contentFragment.getActivity(), contentType);
    mReportDataAdapterController = new LineChartAdapterController(mLineChartAdapter);
  }

  @Override
  protected DateValueReport handleContent(Cursor cursor) {
    return new DateValueReport(cursor);
  }

  @Override
  public ContentViewAdapterController<DateValueReport> getContentViewAdapterController() {
    return mReportDataAdapterController;
  }

  @Override
  public Uri[] getContentUris() {
    Uri contentUri = ContentUriGenerator.getLineChartReportUri(mContentPath, getAccount(),
        getDatePeriod(), getMetric(), mUnitId);
    // A single URI, so the report is built from one cursor.
    return new Uri[] {contentUri};
  }

  @SuppressWarnings("unchecked")
  @Override
  public <LineChartAdapter> LineChartAdapter getViewAdapter() {
    return (LineChartAdapter) mLineChartAdapter;
  }

}
