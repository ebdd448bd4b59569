/*
 * Exposes a report's currency, with USD as the shared default code.
 */
package com.google.android.apps.ads.publisher.api;

import java.util.Currency;

public interface MonetaryReport {
  String DEFAULT_CURRENCY = "USD";

  Currency getCurrency();
}
