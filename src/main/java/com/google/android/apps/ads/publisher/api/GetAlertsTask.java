/*
 * Adapts the client's alerts call to the account-task interface. run reads the device's default
 * locale each time it is called, and getAccount returns the client's account.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.api.services.adsense.model.Alert;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Wraps the API call to get alerts for the default locale.
 */
public class GetAlertsTask
    implements AccountTask<List<Alert>> {

  private ApiClient apiClient;

  public GetAlertsTask(ApiClient apiClient) {
    this.apiClient = apiClient;
  }

  @Override public List<Alert> run()
      throws IOException {
    return apiClient.getAlerts(Locale.getDefault());
  }

  @Override public String getAccount() {
    return apiClient.getAccount();
  }
}
