// Stand-in for the AdSense Management API client library's Payments model
// (com.google.api.services.adsense.model.Payments): the list of an account's payments.
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class Payments extends GenericJson {
  @Key public List<Payment> items;
}
