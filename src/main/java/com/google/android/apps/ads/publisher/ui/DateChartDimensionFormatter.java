/*
 * Turns a chart's date-time axis value into text, using the date pattern of the given time
 * interval and the default locale read once at construction.
 */
package com.google.android.apps.ads.publisher.ui;

import com.google.android.apps.ads.publisher.activity.TimeIntervalDisplay;
import com.google.android.apps.ads.publisher.ui.chart.ChartDimensionFormatter;

import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * Format a {@link LocalDateTime} for display on a chart axis.
 */
public class DateChartDimensionFormatter implements ChartDimensionFormatter<LocalDateTime> {
  private TimeIntervalDisplay mTimeIntervalDisplay;
  private Locale mLocale;

  public DateChartDimensionFormatter(TimeIntervalDisplay timeIntervalDisplay) {
    mTimeIntervalDisplay = timeIntervalDisplay;
    mLocale = Locale.getDefault();
  }

  @Override
  public String format(LocalDateTime input) {
    // A null point yields an empty label, not an exception.
    return input == null ? "" : input.toString(mTimeIntervalDisplay.getDateFormat(), mLocale);
  }
}
