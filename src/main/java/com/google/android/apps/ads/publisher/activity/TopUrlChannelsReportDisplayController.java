/*
 * Supplies the top URL channels report: a title resource, a fixed name, and a data manager that
 * runs GetTopUrlChannelsOverviewTask over a date period.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.AggregatedEarningsSummary;
import com.google.android.apps.ads.publisher.api.ApiClient;
import com.google.android.apps.ads.publisher.api.GetTopUrlChannelsOverviewTask;
import com.google.android.apps.ads.publisher.util.DatePeriod;

/**
 *
 * Report for the top list for URL channels. Implemented as a subclass of {@link
 * TopListReportDisplayController}.
 *
 */
public class TopUrlChannelsReportDisplayController extends TopListReportDisplayController {

  public TopUrlChannelsReportDisplayController(BaseActivity baseActivity) {
    super(baseActivity);
  }

  @Override
  protected int getTitleId() {
    // Also passed to getTopListReportsCache below.
    return R.string.title_top_url_channels;
  }

  @Override
  protected ReportDataManager<AggregatedEarningsSummary> createReportDataManager(ApiClient apiClient,
      DatePeriod date) {
    // The task and the cache are tied to the same date, so a new period gets a new manager with
    // its own cache slot instead of reusing older results.
    return new ReportDataManager<AggregatedEarningsSummary>(
        getBaseActivity(), new GetTopUrlChannelsOverviewTask(apiClient, date),
        getAppReportCache().getTopListReportsCache(getTitleId()).getCache(date));
  }

  @Override
  public String getReportName() {
    return "Top Url Channels";
  }
}
