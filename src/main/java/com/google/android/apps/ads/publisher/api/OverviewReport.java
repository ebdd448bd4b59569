/*
 * Collects OverviewReportItems keyed by DatePeriod and reports whether all eight periods are
 * present and each one holds data. A period with no stored item reads as zero.
 */
package com.google.android.apps.ads.publisher.api;

import java.util.Collections;
import java.util.Currency;
import java.util.EnumMap;
import java.util.Map;

public class OverviewReport {
  public static final int ALL_REPORTS_COUNT = 8;

  /**
   * synchronizedMap makes each single put and get synchronized; a later item for the same period
   * replaces the earlier one.
   */
  private Map<DatePeriod, OverviewReportItem> mReportItems =
      Collections.synchronizedMap(new EnumMap<DatePeriod, OverviewReportItem>(DatePeriod.class));
  private Currency mCurrency;

  public void add(OverviewReportItem reportItem) {
    // Currency follows the most recently added item, even one whose null period keeps it out of
    // the map.
    mCurrency = reportItem.getCurrency();
    if (reportItem.getDatePeriod() != null) {
      mReportItems.put(reportItem.getDatePeriod(), reportItem);
    }
  }

  public boolean isComplete() {
    return mReportItems.size() == ALL_REPORTS_COUNT;
  }

  public Currency getCurrency() {
    return mCurrency;
  }

  public double getValue(DatePeriod datePeriod) {
    return mReportItems.containsKey(datePeriod) ?
        mReportItems.get(datePeriod).getValue() : 0;
  }

  public boolean isDataAvailable() {
    boolean result = false;
    if (isComplete()) {
      result = true;
      for (OverviewReportItem item : mReportItems.values()) {
        if (!item.isDataAvailable()) {
          result = false;
          break;
        }
      }
    }
    return result;
  }
}
