/*
 * Holds the already formatted texts and settings for one row of an overview report: the revenue,
 * its change, the period label and the comparison label, plus the change style and the date
 * period. The constructor stores its arguments as given, and the getters return them under their
 * parameter names.
 */
package com.google.android.apps.ads.publisher.activity;

import unnamed.DateRangePreset;
import unnamed.RevenueChangeStyle;

/**
 * Display model representing the data that will be shown in each item
 * of an overview report.
 */
public class OverviewItem {
  public String revenue;
  public String revenueChange;
  public String periodLabel;
  public String comparisonLabel;
  public RevenueChangeStyle changeStyle;
  public DateRangePreset period;

  /**
   * Parameters arrive in field order and none is checked, so any of them may be null.
   */
  public OverviewItem(String earningsString, String earningsDeltaString,
      String timePeriodString, String vsTimePeriodString, RevenueChangeStyle deltaLabelStyle,
      DateRangePreset datePeriod) {
    this.revenue = earningsString;
    this.revenueChange = earningsDeltaString;
    this.periodLabel = timePeriodString;
    this.comparisonLabel = vsTimePeriodString;
    this.changeStyle =  deltaLabelStyle;
    this.period = datePeriod;
  }

  public String getEarningsString() {
    return revenue;
  }

  public String getEarningsDeltaString() {
    return revenueChange;
  }

  public String getTimePeriodString() {
    return periodLabel;
  }

  public String getVsTimePeriodString() {
    return comparisonLabel;
  }

  public DateRangePreset getDatePeriod() {
    return period;
  }

  public RevenueChangeStyle getDeltaLabelStyle() {
    return changeStyle;
  }
}
