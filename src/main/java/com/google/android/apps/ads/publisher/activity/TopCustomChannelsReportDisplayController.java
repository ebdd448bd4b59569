/*
 * Supplies the top custom channels report: a title resource, a fixed name, and a data manager that
 * runs GetTopChannelsOverviewTask for a date period.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.AggregatedEarningsSummary;
import com.google.android.apps.ads.publisher.api.ApiClient;
import com.google.android.apps.ads.publisher.api.GetTopChannelsOverviewTask;
import com.google.android.apps.ads.publisher.util.DatePeriod;

/**
 *
 * Report for the top list for channels. Implemented as a subclass of {@link
 * TopListReportDisplayController}.
 *
 */
public class TopCustomChannelsReportDisplayController extends TopListReportDisplayController {

  public TopCustomChannelsReportDisplayController(BaseActivity baseActivity) {
    super(baseActivity);
  }

  @Override
  protected int getTitleId() {
    return R.string.title_top_channels;
  }

  @Override
  protected ReportDataManager<AggregatedEarningsSummary> createReportDataManager(ApiClient apiClient,
      DatePeriod date) {
    // Caching works as in the other top lists: the title id selects the top-list cache and
    // getCache(date) the slot for this period. Two titles sharing an id would therefore share
    // cached results.
    return new ReportDataManager<AggregatedEarningsSummary>(
        getBaseActivity(),
        new GetTopChannelsOverviewTask(apiClient, date),
        getAppReportCache().getTopListReportsCache(getTitleId()).getCache(date));
  }

  @Override
  public String getReportName() {
    return "Top Custom Channels";
  }
}
