package com.google.android.apps.ads.publisher.api;

import java.io.IOException;
import java.util.Locale;

/**
 * Wraps the API call to get an earnings overview for the default locale.
 */
public class GetEarningsOverviewTask implements AccountTask<OverallEarningsOverview> {

  private ApiClient apiClient;

  public GetEarningsOverviewTask(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  @Override public OverallEarningsOverview run() throws IOException {
    // The locale is read when run() is called, so a locale change after construction still
    // applies.
    return apiClient.getEarningsOverview(Locale.getDefault());
  }

  @Override public String getAccount() {
    return apiClient.getAccount();
  }
}
