/*
 * Overrides OverviewReport to always report complete, available data in the default currency,
 * returning 0.0 for every date period whatever was added.
 */
package com.google.android.apps.ads.publisher.api;

import java.util.Currency;

public class NullOverviewReport extends OverviewReport {

  @Override
  public boolean isComplete() {
    return true;
  }

  @Override
  public Currency getCurrency() {
    return Currency.getInstance(MonetaryReport.DEFAULT_CURRENCY);
  }

  @Override
  public double getValue(DatePeriod datePeriod) {
    return 0.0;
  }

  @Override
  public boolean isDataAvailable() {
    return true;
  }
}
