/*
 * Names the reporting periods. Each one can be resolved two ways: to concrete start and end
 * LocalDate values computed from a given today through the ReportDates helpers, or to a pair of
 * relative date expressions as strings. Both switches must list every constant. A constant added
 * without a case in either switch falls to the default and throws IllegalArgumentException.
 */
package com.google.android.apps.ads.publisher.util;

import android.util.Pair;

import org.joda.time.LocalDate;

public enum DatePeriod { TODAY, YESTERDAY, LAST_7_DAYS, THIS_MONTH,
  LAST_30_DAYS, LAST_MONTH, SAME_DAY_AS_YESTERDAY_LAST_WEEK,
  SAME_DAY_AS_TODAY_MONTH_AGO, MONTH_BEFORE_LAST, LIFETIME;

  /**
   * Converts this DatePeriod to a calendric date range.
   *
   * @param today Current date.
   * @return The actual date range represented by this DatePeriod.
   */
  public Pair<LocalDate, LocalDate> toDateRange(LocalDate today) {
    // Periods ending at yesterday, such as LAST_7_DAYS and LAST_30_DAYS, leave today out of the
    // range. TODAY and THIS_MONTH end on today itself.
    switch(this) {
      case TODAY:
        return Pair.create(today, today);
      case YESTERDAY:
        return Pair.create(ReportDates.yesterday(today), ReportDates.yesterday(today));
      case LAST_7_DAYS:
        return Pair.create(ReportDates.sevenDaysAgo(today), ReportDates.yesterday(today));
      case THIS_MONTH:
        return Pair.create(ReportDates.firstOfMonth(today), today);
      case LAST_30_DAYS:
        return Pair.create(ReportDates.thirtyDaysAgo(today), ReportDates.yesterday(today));
      case LAST_MONTH:
        return Pair.create(ReportDates.firstOfLastMonth(today), ReportDates.lastOfLastMonth(today));
      case SAME_DAY_AS_YESTERDAY_LAST_WEEK:
        return Pair.create(ReportDates.sameDayAsYesterdayLastWeek(today),
            ReportDates.sameDayAsYesterdayLastWeek(today));
      // Despite the name, this range is not a single day. It runs from the first of last month to
      // sameDayLastMonth(today), a month-to-date span shifted back one month.
      case SAME_DAY_AS_TODAY_MONTH_AGO:
        return Pair.create(ReportDates.firstOfLastMonth(today), ReportDates.sameDayLastMonth(today));
      case MONTH_BEFORE_LAST:
        return Pair.create(ReportDates.firstOfMonthBeforeLast(today), ReportDates.lastOfMonthBeforeLast(today));
      case LIFETIME:
        // LIFETIME ignores today and returns fixed bounds parsed from date strings.
        return Pair.create(DateTimeUtil.dateStringToDate("2000-01-01"), DateTimeUtil.dateStringToDate("2038-01-01"));
      default:
        throw new IllegalArgumentException("Unsupported DatePeriod " + this);
    }
  }

  /**
   * Converts this DatePeriod to a relative date range.
   */
  public Pair<String, String> toRelativeDateRange() {
    // Each string uses the anchor "today" or "startOfMonth" with offsets in days (d) or months
    // (m). For example, LAST_MONTH runs from startOfMonth-1m to startOfMonth-1d, the day before
    // the current month begins.
    switch(this) {
      case TODAY:
        return Pair.create("today", "today");
      case YESTERDAY:
        return Pair.create("today-1d", "today-1d");
      case LAST_7_DAYS:
        return Pair.create("today-7d", "today-1d");
      case THIS_MONTH:
        return Pair.create("startOfMonth", "today");
      case LAST_30_DAYS:
        return Pair.create("today-30d", "today-1d");
      case LAST_MONTH:
        return Pair.create("startOfMonth-1m", "startOfMonth-1d");
      case SAME_DAY_AS_YESTERDAY_LAST_WEEK:
        return Pair.create("today-8d", "today-8d");
      case SAME_DAY_AS_TODAY_MONTH_AGO:
        return Pair.create("startOfMonth-1m", "today-1m");
      case MONTH_BEFORE_LAST:
        // The end startOfMonth-1m-1d steps back one month and then one day, landing on the last
        // day of the month before last.
        return Pair.create("startOfMonth-2m", "startOfMonth-1m-1d");
      case LIFETIME:
        // Unlike the other cases, LIFETIME gives literal dates, not relative expressions.
        return Pair.create("2000-01-01", "2038-01-01");
      default:
        throw new IllegalArgumentException("Unsupported DatePeriod " + this);
    }
  }
}
