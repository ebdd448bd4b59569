/*
 * Builds AdsenseReportsGenerateResponse fixtures shaped like report API results. Each generator
 * fills a header list of dimensions followed by one currency metric, then creates rows of string
 * cells in header order. It passes them down the newResponse overload chain, which ends in a
 * single builder. Shorter overloads default start and end to empty strings and totals to null.
 */
package com.google.android.apps.ads.publisher.testing;

import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Generates {@link AdsenseReportsGenerateResponse} instances for various endpoints for testing
 * purposes.
 */
public class TestAdsenseReportsGenerateResponses {
  /**
   * Date cells in generated rows are written in ISO year-month-day form.
   */
  private static final DateTimeFormatter FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");

  public static AdsenseReportsGenerateResponse newResponse() {
    return newResponse(null, null);
  }

  public static AdsenseReportsGenerateResponse newResponse(List<Headers> headers) {
    return newResponse(headers, null);
  }

  public static AdsenseReportsGenerateResponse newResponse(List<Headers> headers,
      List<List<String>> rows) {
    return newResponse(headers, rows, "", "");
  }

  public static AdsenseReportsGenerateResponse newResponse(List<Headers> headers,
      List<List<String>> rows, String start, String end) {
    return newResponse(headers, rows, null, start, end);
  }

  public static AdsenseReportsGenerateResponse newResponse(List<Headers> headers,
      List<List<String>> rows, List<String> totals, String start, String end) {
    // Null lists are replaced with empty mutable lists so callers can iterate without null checks.
    // Start and end are stored exactly as given, including null.
    return new AdsenseReportsGenerateResponse()
        .setHeaders(headers != null ? headers : Lists.<Headers>newArrayList())
        .setRows(rows != null ? rows : Lists.<List<String>>newArrayList())
        .setTotals(totals != null ? totals : Lists.<String>newArrayList())
        .setStartDate(start)
        .setEndDate(end);
  }

  public static AdsenseReportsGenerateResponse generateTotalEarningsResponse() {
    List<Headers> headers = Lists.newArrayList();
    headers.add(new Headers().setName("EARNINGS").setType("METRIC_CURRENCY").setCurrency("LTL"));

    // The single row and the single total hold the same value, and there is no DATE column.
    List<List<String>> rows = ImmutableList.of(ImmutableList.of("0.01"));
    List<String> totals = ImmutableList.of("0.01");

    return newResponse(headers, rows, totals, "", "");
  }

  public static AdsenseReportsGenerateResponse generateTotalEarningsResponse(
      LocalDate startDate, LocalDate endDate) {
    return generateTotalEarningsResponse(startDate, endDate, "LTL");
  }

  public static AdsenseReportsGenerateResponse generateTotalEarningsResponse(
      LocalDate startDate, LocalDate endDate, String currency) {
    List<Headers> headers = Lists.newArrayList();
    headers.add(new Headers().setName("DATE").setType("DIMENSION"));
    headers.add(new Headers().setName("EARNINGS").setType("METRIC_CURRENCY").setCurrency(currency));

    List<List<String>> rows = Lists.newArrayList();
    List<String> totals = Lists.newArrayList();

    double earnings = 0.01d;
    double total = 0.00d;

    // Starting one day early and stepping before each row makes the loop emit startDate first and
    // stop after endDate. Equal dates give one row, and an endDate before startDate gives none.
    LocalDate date = startDate.minusDays(1);
    while (date.isBefore(endDate)) {
      date = date.plusDays(1);
      // Totals keep a running sum. For three days, earnings are 0.01, 0.04 and 0.07, and totals
      // are about 0.01, 0.05 and 0.12, written in Double's default string form.
      total += earnings;
      // The row is written before earnings rise, so the first day always shows 0.01.
      rows.add(ImmutableList.of(date.toString(FORMATTER), new StringBuilder(24).append(earnings).toString()));
      totals.add(new StringBuilder(24).append(total).toString());

      // Increase earnings by 3 cents per day.
      earnings += 0.03d;
    }

    return newResponse(headers, rows, totals, "", "");
  }

  /**
   * Rows get ids foo_id_0, foo_id_1 and so on, with names foo 0, foo 1 and so on, all sharing the
   * same earnings string. No totals are passed, so totals end up empty.
   */
  public static AdsenseReportsGenerateResponse generateCustomChannelResponse(
      int rowCount, String earnings, String startDate, String endDate) {
    List<Headers> headers = Lists.newArrayList();
    headers.add(
        new Headers().setName("CUSTOM_CHANNEL_ID").setType("DIMENSION"));
    headers.add(
        new Headers().setName("CUSTOM_CHANNEL_NAME").setType("DIMENSION"));
    headers.add(
        new Headers().setName("EARNINGS").setType("METRIC_CURRENCY").setCurrency("GBP"));

    List<List<String>> rows = Lists.newArrayList();

    for(int i = 0; i < rowCount; i++) {
      rows.add(ImmutableList.of(
          new StringBuilder(18).append("foo_id_").append(i).toString(),
          new StringBuilder(15).append("foo ").append(i).toString(),
          earnings));
    }

    // The caller's start and end dates go straight into the response.
    return newResponse(headers, rows, startDate, endDate);
  }

  public static AdsenseReportsGenerateResponse generateSitesResponse(int rowCount, String earnings) {
    List<Headers> headers = Lists.newArrayList();
    headers.add(new Headers().setName("DOMAIN_NAME").setType("DIMENSION"));
    headers.add(new Headers().setName("DOMAIN_NAME").setType("DIMENSION"));
    headers.add(new Headers().setName("EARNINGS").setType("METRIC_CURRENCY").setCurrency("GBP"));

    List<List<String>> rows = Lists.newArrayList();
    List<String> totals = Lists.newArrayList();

    for (int i = 0; i < rowCount; i++) {
      // Both dimension cells hold the same fixed prefix followed by the row index.
      rows.add(
          ImmutableList.of(
              new StringBuilder(30).append("kittens.adsense.com").append(i).toString(),
              new StringBuilder(30).append("kittens.adsense.com").append(i).toString(),
              earnings));
      totals.add(earnings);
    }

    // Only headers and rows reach the response, so start and end are empty strings and totals is
    // an empty list.
    return newResponse(headers, rows);
  }

  public static AdsenseReportsGenerateResponse generateCountriesResponse(
      int rowCount, String earnings) {
    List<Headers> headers = Lists.newArrayList();
    headers.add(
        new Headers().setName("COUNTRY_CODE").setType("DIMENSION"));
    headers.add(
        new Headers().setName("COUNTRY_NAME").setType("DIMENSION"));
    headers.add(
        new Headers().setName("EARNINGS").setType("METRIC_CURRENCY").setCurrency("GBP"));

    List<List<String>> rows = Lists.newArrayList();

    // The char counter runs from 'a' for rowCount steps, giving codes PLa, PLb and so on, with
    // names Polanda, Polandb and so on. More than 26 rows moves past 'z' into other characters.
    for(char i = 'a'; i < 'a' + rowCount; i++) {
      rows.add(ImmutableList.of(
          new StringBuilder(3).append("PL").append(i).toString(),
          new StringBuilder(7).append("Poland").append(i).toString(),
          earnings));
    }

    return newResponse(headers, rows);
  }
}
