/*
 * Holds a single metric value for one date period, read from the first row of a cached reports
 * cursor, along with its currency, metric and timestamp. A row flagged empty leaves the value at
 * zero and the earnings flag false. The static getValuesDiff compares a current and a previous
 * period value, returning the absolute change and its ratio to the previous value. Equality and
 * hashing use currency, date period and metric, not value or timestamp.
 */
package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;
import android.util.Pair;

import com.google.android.apps.ads.publisher.content.database.ReportsTable;
import com.google.android.apps.ads.publisher.util.DatePeriod;
import com.google.android.apps.ads.publisher.util.DateTimeUtil;
import com.google.common.base.Objects;

import java.util.Currency;

import org.joda.time.LocalDateTime;

/**
 * Simple container class that represents a specific metric value for a
 * specific date period (e.g. last week, yesterday, etc).
 */
public class OverviewItem
    extends DisplayableReport implements MonetaryReport {

  private Currency mCurrency = Currency.getInstance("USD");
  private DatePeriod mDatePeriod;
  private LocalDateTime mTimestamp;
  private Metric mMetric;
  private double mValue;

  /**
   * Constructs an overview item given a database cursor.
   */
  public OverviewItem(Cursor cursor) {
    // A null or zero-row cursor marks the data as unavailable, leaving the value at 0, the
    // currency at USD and the other fields null.
    if (cursor != null && cursor.getCount() > 0) {
      setIsDataAvailable(true);
      setHasEarnings(false);
      int valueIndex = cursor.getColumnIndex(ReportsTable.Column.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(ReportsTable.Column.CURRENCY.toString());
      int timestampIndex = cursor.getColumnIndex(ReportsTable.Column.TIMESTAMP.toString());
      int datePeriodIndex = cursor.getColumnIndex(ReportsTable.Column.DATE_PERIOD.toString());
      int metricIndex = cursor.getColumnIndex(ReportsTable.Column.METRIC.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportsTable.Column.IS_EMPTY.toString());

      // Only the first row is read; any further rows are ignored.
      cursor.moveToFirst();
      mCurrency = Currency.getInstance(cursor.getString(currencyIndex));
      // Unlike DateValueReport, the stored names are not upper-cased here, so they must match the
      // constant names exactly.
      mDatePeriod = DatePeriod.valueOf(cursor.getString(datePeriodIndex));
      mTimestamp = DateTimeUtil.timestampToDateTime(cursor.getString(timestampIndex));
      mMetric = Metric.valueOf(cursor.getString(metricIndex));
      // A flag of 0 means the row carries a real value.
      if (cursor.getInt(isEmptyIndex) == 0) {
        mValue = cursor.getDouble(valueIndex);
        setHasEarnings(true);
      }
    } else {
      setIsDataAvailable(false);
    }
  }

  @Override
  public LocalDateTime getTimestamp() {
    return mTimestamp;
  }

  public DatePeriod getDatePeriod() {
    return mDatePeriod;
  }

  @Override
  public Currency getCurrency() {
    return mCurrency;
  }

  public double getValue() {
    return mValue;
  }

  /**
   * Returns the pair (change, ratio). For example, current 150 and previous 100 give (50, 0.5),
   * and current 60 and previous 80 give (-20, -0.25).
   */
  public static Pair<Double, Double> getValuesDiff(
      double currentPeriodValue, double previousPeriodValue) {
    double amountDiff = currentPeriodValue - previousPeriodValue;
    return Pair.create(amountDiff, computeDiffRatio(amountDiff, previousPeriodValue));
  }

  /**
   * Divides normally when the previous value is nonzero. When the previous value is zero, a rise
   * returns Double.MAX_VALUE and anything else returns 0, which avoids dividing by zero.
   */
  private static double computeDiffRatio(double currentDiff, double previousValue) {
    if (previousValue != 0) {
      // If previous value is valid, then divide normally.
      return currentDiff / previousValue;
    } else if (currentDiff > 0) {
      // If previous value is zero, and current earnings are greater, set
      // percent diff to maximum.
      return Double.MAX_VALUE;
    }

    // Reached only when the previous value is zero and the change is zero or negative, e.g. 0 to 0
    // gives a ratio of 0.
    return 0;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields that equals compares, so items that differ only in value or
    // timestamp are equal and hash alike.
    return Objects.hashCode(mCurrency, mDatePeriod, mMetric);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    OverviewItem other = (OverviewItem) obj;

    if (!Objects.equal(mCurrency, other.mCurrency)) {
      return false;
    }
    if (!Objects.equal(mDatePeriod, other.mDatePeriod)) {
      return false;
    }
    if (!Objects.equal(mMetric, other.mMetric)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
        .add("responseCurrency", mCurrency)
        .add("datePeriod", mDatePeriod)
        .add("value", mValue)
        .add("metric", mMetric)
        .toString();
  }
}
