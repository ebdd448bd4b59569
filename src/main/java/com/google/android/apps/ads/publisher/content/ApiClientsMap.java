package com.google.android.apps.ads.publisher.content;

import android.content.Context;

import com.google.android.apps.ads.publisher.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Keeps an in-memory map of {@link ApiClient} objects.
 */
public class ApiClientsMap {
  /**
   * Static, so every ApiClientsMap instance shares one client per account name, kept for the life
   * of the process.
   */
  private static Map<String, ApiClient> apiClients = new HashMap<String, ApiClient>();

  /**
   * Gets an AdSense API client of {@code account}. Constructs one if it does
   * not exist in the map.
   *
   * @param account AdSense account name, eg. {@code ca-pub-0123456789012345}.
   * @param context Application context.
   *
   * @return API client of {@code account}.
   */
  @Nullable
  public ApiClient getApiClient(@Nullable String account, Context context) {
    ApiClient apiClient = null;

    // A null account returns null without touching the map.
    if (account != null) {
      if (!apiClients.containsKey(account)) {
        apiClients.put(account, new ApiClient(context, account));
      }

      apiClient = apiClients.get(account);
    }

    return apiClient;
  }
}
