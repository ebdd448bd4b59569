package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.ui.DeltaLabelStyle;

/**
 * Display model representing the data that will be shown in each item
 * of an overview report.
 */
public class OverviewItemDisplay {
  /**
   * All strings are already formatted for display; an empty delta string makes
   * OverviewReportAdapter hide the change label for the row.
   */
  private String earningsString;
  private String earningsDeltaString;
  private String timePeriodString;
  private String vsTimePeriodString;
  private DeltaLabelStyle deltaLabelStyle;
  /**
   * The period a tap on this row switches to; OverviewReportFragment maps YESTERDAY to
   * LAST_7_DAYS.
   */
  private DatePeriod datePeriod;

  public OverviewItemDisplay(String earningsString, String earningsDeltaString,
      String timePeriodString, String vsTimePeriodString, DeltaLabelStyle deltaLabelStyle,
      DatePeriod datePeriod) {
    this.earningsString = earningsString;
    this.earningsDeltaString = earningsDeltaString;
    this.timePeriodString = timePeriodString;
    this.vsTimePeriodString = vsTimePeriodString;
    this.deltaLabelStyle =  deltaLabelStyle;
    this.datePeriod = datePeriod;
  }

  public String getEarningsString() {
    return earningsString;
  }

  public String getEarningsDeltaString() {
    return earningsDeltaString;
  }

  public String getTimePeriodString() {
    return timePeriodString;
  }

  public String getVsTimePeriodString() {
    return vsTimePeriodString;
  }

  public DatePeriod getDatePeriod() {
    return datePeriod;
  }

  public DeltaLabelStyle getDeltaLabelStyle() {
    return deltaLabelStyle;
  }
}
