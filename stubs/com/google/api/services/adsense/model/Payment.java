// Stand-in for the AdSense Management API client library's Payment model
// (com.google.api.services.adsense.model.Payment): a null paymentDate is the current balance.
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class Payment extends GenericJson {
  /** yyyy-MM-dd, or null for the current balance. */
  @Key public String paymentDate;

  /** Decimal amount as text, e.g. "123.45". */
  @Key public String paymentAmount;

  @Key public String paymentAmountCurrencyCode;
}
