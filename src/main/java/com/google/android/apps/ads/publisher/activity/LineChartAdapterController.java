/*
 * Puts a DateValueReport into the LineChartAdapter only when data is available and it has
 * earnings. Otherwise it clears the chart, so the empty view is shown instead.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.DateValueReport;

public class LineChartAdapterController implements ContentViewAdapterController<DateValueReport> {

  private final LineChartAdapter mLineChartAdapter;

  public LineChartAdapterController(LineChartAdapter lineChartAdapter) {
    mLineChartAdapter = lineChartAdapter;
  }

  @Override
  public void setContent(DateValueReport report) {
    if (report.isDataAvailable() && !report.hasNoEarnings()) {
      mLineChartAdapter.setReport(report);
    } else {
      clear();
    }
  }

  @Override
  public void clear() {
    mLineChartAdapter.clear();
  }
}
