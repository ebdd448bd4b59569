package com.google.android.apps.ads.publisher.util;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Utility methods for dealing with report dates: note that time zone is always PST8PDT.
 *
 */
public class ReportDates {

  /**
   * This zone switches between PST and PDT, so report day boundaries follow daylight saving.
   */
  public static final DateTimeZone GOOGLE_TIME_ZONE = DateTimeZone.forID("America/Los_Angeles");

  /**
   * Returns a {@link LocalDateTime} (PST8PDT) that represents now.
   */
  public static LocalDateTime now() {
    // Wall-clock time in the report zone, whatever the device's own time zone is.
    return new LocalDateTime(GOOGLE_TIME_ZONE);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents yesterday based on the
   * specified date.
   */
  public static LocalDate yesterday(LocalDate baseDate) {
    // This and the methods below are plain date arithmetic with no zone applied. baseDate should
    // already be a report-zone date, such as now().toLocalDate().
    return baseDate.minusDays(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents +1 day based on the
   * specified date.
   */
  public static LocalDate tomorrow(LocalDate baseDate) {
    return baseDate.plusDays(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents the first day of the month based on the
   * specified date.
   */
  public static LocalDate firstOfMonth(LocalDate baseDate) {
    return baseDate.withDayOfMonth(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents the first day of last
   * month based on the specified date.
   */
  public static LocalDate firstOfLastMonth(LocalDate baseDate) {
    // Moving to the 1st before subtracting avoids month-end clamping; for example, March 31
    // becomes March 1 and then February 1.
    return firstOfMonth(baseDate).minusMonths(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents the first day of the month before last
   * month based on the specified date.
   */
  public static LocalDate firstOfMonthBeforeLast(LocalDate baseDate) {
    return firstOfMonth(baseDate).minusMonths(2);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents the last day of the month before last
   * month based on the specified date.
   */
  public static LocalDate lastOfMonthBeforeLast(LocalDate baseDate) {
    // March 31 becomes March 1, then February 1, then January 31.
    return firstOfMonth(baseDate).minusMonths(1).minusDays(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents the last day of last month based
   * on the specified date.
   */
  public static LocalDate lastOfLastMonth(LocalDate baseDate) {
    // March 15 gives February 28, or February 29 in a leap year.
    return firstOfMonth(baseDate).minusDays(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents seven days prior to the specified date.
   */
  public static LocalDate sevenDaysAgo(LocalDate baseDate) {
    return baseDate.minusDays(7);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents thirty days prior to the specified date.
   */
  public static LocalDate thirtyDaysAgo(LocalDate baseDate) {
    return baseDate.minusDays(30);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents the date prior to specified date
   * by seven days.
   */
  public static LocalDate sameDayLastWeek(LocalDate baseDate) {
    return baseDate.minusWeeks(1);
  }

  /**
   * Returns a {@link LocalDate} (PST8PDT) that represents yesterday minus one week according
   * to the specified date.
   */
  public static LocalDate sameDayAsYesterdayLastWeek(LocalDate baseDate) {
    // Eight days before baseDate.
    return yesterday(baseDate).minusWeeks(1);
  }

  /**
   * Adjusts the specified date to be the same day but a month earlier.
   */
  public static LocalDate sameDayLastMonth(LocalDate baseDate) {
    // Joda clamps to the last valid day, so March 31 gives February 28, or February 29 in a leap
    // year.
    return baseDate.minusMonths(1);
  }
}
