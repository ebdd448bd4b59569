package com.google.android.apps.ads.publisher.testing;

import com.google.android.apps.ads.publisher.util.DateTimeUtil;

import org.joda.time.LocalDateTime;

/**
 * Provides utility methods for generating timestamps in the database datetime format.
 */
public class DateTimeUtils {
  /**
   * Offsets from now by days minus 30: getTimestamp(30) is the current time and getTimestamp(0) is
   * 30 days ago.
   */
  public static String getTimestamp(int days) {
    LocalDateTime timestamp = LocalDateTime.now();

    // Add the given days, minus 30 days.
    timestamp = timestamp.plusDays(days - 30);

    return timestamp.toString(DateTimeUtil.DATABASE_DATE_TIME_FORMAT);
  }
}
