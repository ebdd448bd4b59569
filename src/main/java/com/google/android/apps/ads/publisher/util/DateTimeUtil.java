package com.google.android.apps.ads.publisher.util;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * DateTime manipulation utility methods.
 *
 */
public class DateTimeUtil {
  public static final DateTimeFormatter DATABASE_DATE_TIME_FORMAT =
      DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
  private static final DateTimeFormatter DATABASE_DATE_TIME_FORMAT_WITH_MILLIS =
      DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS");
  private static final DateTimeFormatter API_DATE_FORMAT =
      DateTimeFormat.forPattern("yyyy-MM-dd");
  private static final DateTimeFormatter API_MONTH_FORMAT =
      DateTimeFormat.forPattern("yyyy-MM");

  /**
   * Returns the more recent of the two date times.
   */
  public static LocalDateTime max(LocalDateTime dateTime1, LocalDateTime dateTime2) {
    // A null argument yields the other one, and two nulls yield null. When both are equal, the
    // second is returned.
    return dateTime1 == null ? dateTime2 : (dateTime2 == null || dateTime1.isAfter(dateTime2)
        ? dateTime1 : dateTime2);
  }

  /**
   * Returns the less recent of the two dates.
   */
  public static LocalDate min(LocalDate date1, LocalDate date2) {
    // Same null rules as max: a null date yields the other date, and two nulls yield null.
    return date1 == null ? date2 : (date2 == null || date1.isBefore(date2) ? date1 : date2);
  }

  /**
   * Returns the more recent of the two dates.
   */
  public static LocalDate max(LocalDate date1, LocalDate date2) {
    return date1 == null ? date2 : (date2 == null || date1.isAfter(date2) ? date1 : date2);
  }

  /**
   * Returns a date time from a string timestamp formatted according to the ISO standard
   * (yyyy-MM-dd HH:mm:ss). Confirms whether the string should be formatted with or without
   * milliseconds before performing the conversion.
   *
   * LocalDateTime.parse() or DateTimeFormat.parseLocalDateTime() don't automatically detect
   * the milliseconds.
   */
  public static LocalDateTime timestampToDateTime(String timestamp) {
    // The plain format is tried first. Any failure falls through to the millis format, and a
    // failure there propagates to the caller.
    try {
      return LocalDateTime.parse(timestamp, DATABASE_DATE_TIME_FORMAT);
    } catch (Exception e) {
      // Millis are zeroed, so "2013-05-01 10:20:30.450" gives 10:20:30.000. Both input forms
      // therefore yield values at second precision.
      return LocalDateTime.parse(timestamp, DATABASE_DATE_TIME_FORMAT_WITH_MILLIS)
          .withMillisOfSecond(0);
    }
  }

  /**
   * Returns a LocalDateTime from a date string formatted according to the ISO standard.
   * Can handle dates including and without days (yyyy-MM).
   *
   * @throws IllegalArgumentException if date does not follow ISO format.
   */
  public static LocalDateTime dateStringToDateTime(String date) {
    // A month-only string such as "2013-05" fails the day pattern. The month pattern then gives
    // midnight on the 1st, 2013-05-01T00:00.
    try {
      return LocalDateTime.parse(date, API_DATE_FORMAT);
    } catch (Exception e) {
      return LocalDateTime.parse(date, API_MONTH_FORMAT);
    }
  }

  /**
   * Returns a LocalDate from a date string formatted according to the ISO standard.
   * Can handle dates including and without days (yyyy-MM).
   *
   * @throws IllegalArgumentException if date does not follow ISO format.
   */
  public static LocalDate dateStringToDate(String date) {
    // The time of day is dropped, so month-only input becomes the 1st of that month.
    return dateStringToDateTime(date).toLocalDate();
  }
}
