/*
 * Adapts the client's ad-unit earnings call to the account-task interface. The date period is
 * fixed at construction, while each run reads the default locale at that moment, so a later locale
 * change affects the next run but the period never changes.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.android.apps.ads.publisher.util.DatePeriod;

import java.io.IOException;
import java.util.Locale;

/**
 * Wraps the API call to get the top ad units for the default locale.
 */
public class GetTopAdUnitsOverviewTask implements AccountTask<AggregatedEarningsSummary> {

  private ApiClient apiClient;
  private DatePeriod datePeriod;

  public GetTopAdUnitsOverviewTask(ApiClient apiClient, DatePeriod datePeriod) {
    this.apiClient = apiClient;
    this.datePeriod = datePeriod;
  }

  @Override public AggregatedEarningsSummary run() throws IOException {
    return apiClient.getAdUnitsOverview(Locale.getDefault(), datePeriod);
  }

  @Override public String getAccount() {
    return apiClient.getAccount();
  }
}
