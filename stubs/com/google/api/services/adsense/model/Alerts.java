// Stand-in for the AdSense Management API client library's Alerts model
// (com.google.api.services.adsense.model.Alerts): the list of an account's alerts.
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class Alerts extends GenericJson {
  @Key public List<Alert> items;
}
