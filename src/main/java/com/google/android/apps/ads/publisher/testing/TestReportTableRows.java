/*
 * Supplies fixed values and row arrays that match a report table's column layout, for building
 * cursors in tests. TABLE_HEADERS names the fifteen columns in order. FAKE_ROW and every rowWith
 * result hold one value per column in that same order. Every rowWith overload ends in the
 * eight-argument version, and fields not passed in come from the constants here.
 */
package com.google.android.apps.ads.publisher.testing;

import com.google.android.apps.ads.publisher.api.Metric;
import com.google.android.apps.ads.publisher.util.DatePeriod;

import java.util.Currency;

/**
 * Provides sample table rows and headers for testing.
 */
public class TestReportTableRows {
  public static final String DATE = "2013-12-11";
  public static final String EMAIL = "my@gmail.com";
  public static final String UNIT_CODE = "blah_code";
  public static final String UNIT_NAME = "blah_name";
  public static final String TIMESTAMP = "2013-02-03 12:15:11";
  public static final Currency CURRENCY = Currency.getInstance("PLN");
  public static final DatePeriod DATE_PERIOD = DatePeriod.LAST_MONTH;
  public static final Metric METRIC = Metric.EARNINGS;

  public static final double VALUE = 0.0d;
  /**
   * Tolerance for comparing double values read back from these rows.
   */
  public static final double EPSILON = 0.0001d;

  /**
   * This order fixes the index of every value in FAKE_ROW and rowWith, so adding or moving a
   * column means changing all three together.
   */
  public static final String[] TABLE_HEADERS = new String[] {
      "_id",
      "Start",
      "End",
      "Date",
      "UnitName",
      "UnitId",
      "Value",
      "Currency",
      "Metric",
      "Total",
      "Account",
      "TimeInterval",
      "DatePeriod",
      "Timestamp",
      "IsEmpty",
  };

  /**
   * Id 124 and IsEmpty 1 set it apart from rowWith rows, which use id 123 and IsEmpty 0. Value and
   * total here are the string "0.0", while currency, metric and date period are stored as the
   * objects themselves.
   */
  public static final Object[] FAKE_ROW = new Object[] {
    124,
    "",
    "",
    DATE,
    "",
    "",
    VALUE + "",
    CURRENCY,
    METRIC,
    VALUE + "",
    EMAIL,
    "date",
    DATE_PERIOD,
    TIMESTAMP,
    1
  };

  private TestReportTableRows() {}

  /**
   * Value and total stay doubles, while metric and datePeriod are stored as their toString forms,
   * so a null for either throws NullPointerException. Unit name, unit code, currency, account and
   * timestamp always come from the class constants.
   */
  public static Object[] rowWith(String date, String startDate, String endDate,
      double value, double total, Metric metric, String timeInterval, DatePeriod datePeriod) {
    return new Object [] {
      123,
      startDate,
      endDate,
      date,
      UNIT_NAME,
      UNIT_CODE,
      value,
      CURRENCY,
      metric.toString(),
      total,
      EMAIL,
      timeInterval,
      datePeriod.toString(),
      TIMESTAMP,
      0
    };
  }

  public static Object[] rowWith(DatePeriod datePeriod, double value, Metric metric) {
    return rowWith(DATE, "", "", value, value, metric, "date", datePeriod);
  }

  /**
   * Fills value with VALUE, metric with METRIC and the interval with "date", leaving start and end
   * empty.
   */
  public static Object[] rowWith(String date) {
    return rowWith(date, VALUE, METRIC, "date");
  }

  public static Object[] rowWith(String date, double value) {
    return rowWith(date, value, METRIC, "date");
  }

  public static Object[] rowWith(String date, String startDate, String endDate) {
    return rowWith(date, startDate, endDate, VALUE, VALUE, METRIC, "date", DATE_PERIOD);
  }

  public static Object[] rowWith(String date, String startDate, String endDate,
      DatePeriod datePeriod) {
    return rowWith(date, startDate, endDate, VALUE, VALUE, METRIC, "date", datePeriod);
  }

  /**
   * The given value is used as both value and total.
   */
  public static Object[] rowWith(String date, String startDate, String endDate, double value) {
    return rowWith(date, startDate, endDate, value, value, METRIC, "date", DATE_PERIOD);
  }

  public static Object[] rowWith(String date, double value, Metric metric) {
    return rowWith(date, value, metric, "date");
  }

  public static Object[] rowWith(String date, double value, double total, Metric metric) {
    return rowWith(date, "", "", value, total, metric, "date", DATE_PERIOD);
  }

  /**
   * Start and end are empty, and total is always VALUE rather than the given value. The overloads
   * that only take a date and a value reach this one, so their rows differ from the range
   * overload's rows.
   */
  public static Object[] rowWith(String date, double value, Metric metric, String timeInterval) {
    return rowWith(date, "", "", value, VALUE, metric, timeInterval, DATE_PERIOD);
  }
}
