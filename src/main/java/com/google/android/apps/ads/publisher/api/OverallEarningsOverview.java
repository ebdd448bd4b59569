/*
 * Turns a report of earnings per date into an immutable snapshot of daily earnings and monthly
 * totals, measured from a given moment. The constructor indexes the rows by date and takes the one
 * currency named in the headers, defaulting to USD. It then adds up date ranges through
 * sumUpEarnings, which reads the daily map, so that map must be filled first. The day getters look
 * up single dates, and getEarningsDiff is a static helper that compares any two amounts.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import com.google.android.apps.ads.publisher.util.ReportDates;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * The earnings overview information for this AdSense account.
 */
public class OverallEarningsOverview implements Serializable {

  private static final long serialVersionUID = -4855514719599527801L;

  /**
   * The date extractor reads column 0 and the earnings extractor reads column 1, matching this
   * order of one dimension then one metric.
   */
  public static final ImmutableList<String> OVERVIEW_DIMENSIONS =
      ImmutableList.of("DATE");
  public static final ImmutableList<String> OVERVIEW_METRICS =
      ImmutableList.of("EARNINGS");

  private static final Function<AdsenseReportsGenerateResponse.Headers,String> CURRENCY_EXTRACTOR =
      new ResponseHeaderToCurrencyFunction();

  /**
   * Extract the first row element - a date.
   */
  private static final DateColumnValueParser DATE_EXTRACTOR =
      new DateColumnValueParser(0);

  /**
   * Extract the second row element - earnings.
   */
  private static final DoubleColumnValueParser EARNINGS_EXTRACTOR =
      new DoubleColumnValueParser(1);

  private static final String DEFAULT_CURRENCY = "USD";

  /**
   * Set when the object is built; equals and hashCode ignore it.
   */
  private final long timestamp = System.currentTimeMillis();
  private final Locale locale;
  /**
   * Kept for equality and hashing; every date lookup uses the day part held in today.
   */
  private final LocalDateTime now;
  private final LocalDate today;
  private final Currency responseCurrency;
  private final Map<LocalDate, Double> dailyEarnings;
  private double earningsThisMonthSoFar;
  private double earningsLastMonthToSameDay;
  private double earningsLastMonth;
  private double earningsMonthBeforeLast;

  public OverallEarningsOverview(Locale locale, LocalDateTime now,
      AdsenseReportsGenerateResponse response) {
    this.locale = locale;
    this.now = now;
    this.today = now.toLocalDate();
    // With no rows, every lookup and total is 0.
    List<List<String>> rows = response.getRows() != null ?
        response.getRows() : Collections.<List<String>>emptyList();
    // Rows are keyed by parsed date: a malformed date throws, and two rows for the same date make
    // uniqueIndex throw IllegalArgumentException.
    Map<LocalDate, List<String>> rowsByDate =
        Maps.uniqueIndex(rows, DATE_EXTRACTOR);
    // Repeated codes collapse in the set. No code gives USD, and two distinct codes make
    // getOnlyElement throw.
    responseCurrency = Currency.getInstance(
        Iterables.getOnlyElement(FluentIterable.from(response.getHeaders())
            .transform(CURRENCY_EXTRACTOR)
            .filter(Predicates.notNull())
            .toSet(),
        DEFAULT_CURRENCY));
    // Must come before the totals below, since sumUpEarnings reads this map; built later, they
    // would meet a null field.
    dailyEarnings = ImmutableMap.copyOf(
        Maps.transformValues(rowsByDate, EARNINGS_EXTRACTOR));
    // sumUpEarnings stops before its second argument, so each range here includes its start and
    // excludes its end.
    earningsThisMonthSoFar = sumUpEarnings(
        ReportDates.firstOfMonth(today), ReportDates.tomorrow(today));
    // Adding one day to the end date is what makes that date itself count toward the total.
    earningsLastMonthToSameDay = sumUpEarnings(
        ReportDates.firstOfLastMonth(today), ReportDates.sameDayLastMonth(today).plusDays(1));
    earningsLastMonth = sumUpEarnings(
        ReportDates.firstOfLastMonth(today), ReportDates.firstOfMonth(today));
    earningsMonthBeforeLast = sumUpEarnings(
        ReportDates.firstOfMonthBeforeLast(today), ReportDates.firstOfLastMonth(today));
  }

  /**
   * Adds the daily value for each date from start up to but not including the end. Example: start
   * on the 1st, end on the 4th sums the 1st, 2nd and 3rd. An end not after the start gives 0.
   */
  private double sumUpEarnings(LocalDate startingDate, LocalDate pastNextDate) {
    double result = 0;
    for (LocalDate currentDate = startingDate;
         currentDate.isBefore(pastNextDate);
         currentDate = currentDate.plusDays(1)) {
      result += getEarnings(currentDate);
    }
    return result;
  }

  /**
   * Returns the time when this overview was fetched.
   */
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public int hashCode() {
    // Two overviews for the same locale, currency and moment are equal even when their earnings
    // differ.
    return Objects.hashCode(locale, responseCurrency, now);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    OverallEarningsOverview other = (OverallEarningsOverview) obj;
    return Objects.equal(locale, other.locale)
        && Objects.equal(responseCurrency, other.responseCurrency)
        && Objects.equal(now, other.now);
  }

  @Override public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("responseCurrency", responseCurrency)
        .add("locale", locale)
        .add("today", now)
        .toString();
  }

  public Currency getCurrency() {
    return responseCurrency;
  }

  public Locale getLocale() {
    return locale;
  }

  public double getEarningsTodaySoFar() {
    return getEarnings(today);
  }

  public double getEarningsYesterday() {
    return getEarnings(ReportDates.yesterday(today));
  }

  public double getEarningsSameDayAsYesterdayWeekAgo() {
    return getEarnings(ReportDates.sameDayLastWeek(ReportDates.yesterday(today)));
  }

  /**
   * Dates missing from the report count as 0, both here and in every range total.
   */
  private double getEarnings(LocalDate date) {
    Double result = dailyEarnings.get(date);
    return result != null ? result : 0;
  }

  public double getEarningsThisMonthSoFar() {
    return earningsThisMonthSoFar;
  }

  public double getEarningsLastMonthToSameDayAsYesterday() {
    return earningsLastMonthToSameDay;
  }

  public double getEarningsLastMonth() {
    return earningsLastMonth;
  }

  public double getEarningsMonthBeforeLast() {
    return earningsMonthBeforeLast;
  }

  /**
   * Computes the difference and ratio between the provided numbers:
   * <p>
   * <pre>{@code
   * (recentAmount - earlierAmount), [(recentAmount - earlierAmount)/earlierAmount]
   * }</pre>
   */
  public static Pair<Double, Double> getEarningsDiff(
      double recentAmount, double earlierAmount) {
    // Example: recent 150 and earlier 100 give a diff of 50 and a ratio of 0.5.
    double diff = recentAmount - earlierAmount;
    double diffRatio = computeDiffRatio(diff, earlierAmount);
    return Pair.create(diff, diffRatio);
  }

  private static double computeDiffRatio(
      double diff, double earningsEarlierRange) {
    double diffRatio;
    // Avoids dividing by zero: a gain over 0 reports Double.MAX_VALUE, and no change or a drop
    // reports 0. Example: 10 against 0 gives MAX_VALUE, and 0 against 0 gives 0.
    if (earningsEarlierRange == 0) {
      diffRatio = diff > 0 ? Double.MAX_VALUE : 0;
    } else {
      diffRatio = diff/earningsEarlierRange;
    }
    return diffRatio;
  }
}
