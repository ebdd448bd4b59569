/*
 * Maps each report time interval to a label resource and a date pattern used when formatting chart
 * dates. Instances are built only in the static table and looked up by interval.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.TimeInterval;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.EnumMap;

/**
 * Utility class for retrieving various display properties for a time interval. This is a helper
 * class used together with {@link DateChartDimensionFormatter}.
 */
public class TimeIntervalDisplay {

  private static final String DAY_FORMAT = "dd MMM";
  /**
   * Weeks reuse the day-and-month pattern.
   */
  private static final String WEEK_FORMAT = DAY_FORMAT;
  private static final String MONTH_FORMAT = "MMM yyyy";

  /**
   * Covers date, week and month only; any other interval has no entry.
   */
  private static final EnumMap<TimeInterval, TimeIntervalDisplay> TIME_INTERVAL_TO_DISPLAY =
      Maps.newEnumMap(ImmutableMap.of(
          TimeInterval.DATE, new TimeIntervalDisplay(R.string.day, DAY_FORMAT),
          TimeInterval.WEEK, new TimeIntervalDisplay(R.string.week, WEEK_FORMAT),
          TimeInterval.MONTH, new TimeIntervalDisplay(R.string.month, MONTH_FORMAT)));

  private String mDateFormat;
  private int mStringResId;

  private TimeIntervalDisplay(int stringResId, String dateFormat) {
    this.mStringResId = stringResId;
    this.mDateFormat = dateFormat;
  }

  public int getStringResId() {
    return mStringResId;
  }

  public String getDateFormat() {
    return mDateFormat;
  }

  /**
   * Returns null for an interval outside the table, and every caller receives the same shared
   * instance for a given interval.
   */
  public static TimeIntervalDisplay forTimeInterval(TimeInterval timeInterval) {
    return TIME_INTERVAL_TO_DISPLAY.get(timeInterval);
  }
}
