package com.google.android.apps.ads.publisher.api;

import com.google.api.services.adsense.model.Account;

import java.io.IOException;

/**
 * Wraps the API call to get an AdSense account for display by the activity.
 */
public class GetAdSenseAccountTask implements AccountTask<Account> {

  private ApiClient apiClient;

  public GetAdSenseAccountTask(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  /**
   * The result comes only from the client. The task holds no other state.
   */
  @Override public Account run() throws IOException {
    return apiClient.getAdSenseAccount();
  }

  /**
   * This reports the client's account, which is the one run() queries.
   */
  @Override public String getAccount() {
    return apiClient.getAccount();
  }
}
