/*
 * Lists the preset report periods and converts each into either concrete dates or relative date
 * expressions. toDateRange takes the caller's notion of today and returns an inclusive start and
 * end pair built from ReportDates helpers. toRelativeDateRange instead returns string offsets from
 * today or the start of the month. CUSTOM has no case in either method and throws
 * IllegalArgumentException, so callers must not pass it.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import com.google.android.apps.ads.publisher.util.DateTimeUtil;
import com.google.android.apps.ads.publisher.util.ReportDates;

import org.joda.time.LocalDate;

/**
 * Pre-defined date range period for reports.
 */
public enum DatePeriod {
    TODAY,
    YESTERDAY,
    LAST_7_DAYS,
    THIS_MONTH,
    LAST_30_DAYS,
    LAST_MONTH,
    SAME_DAY_AS_YESTERDAY_LAST_WEEK,
    SAME_DAY_AS_TODAY_MONTH_AGO,
    MONTH_BEFORE_LAST,
    LIFETIME,
    CUSTOM;

  /**
   * Get the date range associated with this {@link DatePeriod}.
   *
   * @param today the date that we consider to be today.
   * @return the date range associated with this {@link DatePeriod}.
   */
  public Pair<LocalDate, LocalDate> toDateRange(LocalDate today) {
    switch (this) {
      case TODAY:
        return Pair.create(today, today);
      case YESTERDAY:
        return Pair.create(ReportDates.yesterday(today), ReportDates.yesterday(today));
      case LAST_7_DAYS:
        // Seven days ending yesterday, leaving today out; its relative form is today-7d to
        // today-1d.
        return Pair.create(ReportDates.sevenDaysAgo(today), ReportDates.yesterday(today));
      case THIS_MONTH:
        // Month to date, including today.
        return Pair.create(ReportDates.firstOfMonth(today), today);
      case LAST_30_DAYS:
        return Pair.create(ReportDates.thirtyDaysAgo(today), ReportDates.yesterday(today));
      case LAST_MONTH:
        return Pair.create(
            ReportDates.firstOfLastMonth(today),
            ReportDates.lastOfLastMonth(today));
      case SAME_DAY_AS_YESTERDAY_LAST_WEEK:
        return Pair.create(
            ReportDates.sameDayAsYesterdayLastWeek(today),
            ReportDates.sameDayAsYesterdayLastWeek(today));
      case SAME_DAY_AS_TODAY_MONTH_AGO:
        // Runs from the first of last month to the same day last month, the month-to-date window
        // one month back.
        return Pair.create(
            ReportDates.firstOfLastMonth(today),
            ReportDates.sameDayLastMonth(today));
      case MONTH_BEFORE_LAST:
        return Pair.create(
            ReportDates.firstOfMonthBeforeLast(today),
            ReportDates.lastOfMonthBeforeLast(today));
      case LIFETIME:
        // Fixed bounds parsed from literal strings, independent of today; toRelativeDateRange
        // returns the same literals.
        return Pair.create(
            DateTimeUtil.dateStringToDate("2000-01-01"),
            DateTimeUtil.dateStringToDate("2038-01-01"));
      default:
        throw new IllegalArgumentException("Unsupported DatePeriod " + this);
    }
  }

  /**
   * Return a relative date range for the set of date ranges supported.
   *
   * @return a relative date range for the set of date ranges supported.
   */
  public Pair<String, String> toRelativeDateRange() {
    switch (this) {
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
        // Eight days back is the day before today, one week earlier, matching yesterday one week
        // ago.
        return Pair.create("today-8d", "today-8d");
      case SAME_DAY_AS_TODAY_MONTH_AGO:
        return Pair.create("startOfMonth-1m", "today-1m");
      case MONTH_BEFORE_LAST:
        // One month and one day before the start of this month is the last day of the month before
        // last.
        return Pair.create("startOfMonth-2m", "startOfMonth-1m-1d");
      case LIFETIME:
        return Pair.create("2000-01-01", "2038-01-01");
      default:
        throw new IllegalArgumentException("Unsupported DatePeriod " + this);
    }
  }
}
