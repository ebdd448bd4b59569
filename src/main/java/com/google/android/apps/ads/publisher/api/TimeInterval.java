/*
 * Ties each chart step to a Joda-Time period of one day, week or month; TimeSeriesReport advances
 * through its date range by getReadablePeriod.
 */
package com.google.android.apps.ads.publisher.api;

import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.ReadablePeriod;
import org.joda.time.Weeks;

/**
 * Definition of time intervals for time series charts.
 */
public enum TimeInterval {
  DATE(Days.ONE),
  WEEK(Weeks.ONE),
  MONTH(Months.ONE);

  private ReadablePeriod readablePeriod;

  private TimeInterval(ReadablePeriod readablePeriod) {
    this.readablePeriod = readablePeriod;
  }

  public ReadablePeriod getReadablePeriod() {
    return readablePeriod;
  }
}
