/*
 * Reads one overview figure from stored report rows. The constructor takes currency, date period,
 * metric and value from the first cursor row only, leaving the value at 0 when that row is flagged
 * empty. OverviewReport collects these items by their period. The static getValuesDiff compares
 * two values as an absolute delta plus a ratio relative to the second value. Equality and hashing
 * use currency, period and metric but not the value.
 */
package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;
import android.util.Pair;

import com.google.android.apps.ads.publisher.content.database.ReportsTable;
import com.google.common.base.Objects;

import java.util.Currency;

public class OverviewReportItem extends DisplayableReport implements MonetaryReport {
  /**
   * Keeps the default currency when the cursor is null or empty, since only the non-empty branch
   * replaces it.
   */
  private Currency mCurrency = Currency.getInstance(DEFAULT_CURRENCY);
  private DatePeriod mDatePeriod;
  private Metric mMetric;
  private double mValue;

  public OverviewReportItem(Cursor cursor) {
    super();

    if (cursor == null || cursor.getCount() <= 0) {
      setIsDataAvailable(false);
    } else {
      setIsDataAvailable(true);
      setHasEarnings(false);

      int valueIndex = cursor.getColumnIndex(ReportsTable.Column.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(ReportsTable.Column.CURRENCY.toString());
      int datePeriodIndex = cursor.getColumnIndex(ReportsTable.Column.DATE_PERIOD.toString());
      int metricIndex = cursor.getColumnIndex(ReportsTable.Column.METRIC.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportsTable.Column.IS_EMPTY.toString());

      cursor.moveToFirst();
      mCurrency = Currency.getInstance(cursor.getString(currencyIndex));
      mDatePeriod = DatePeriod.valueOf(cursor.getString(datePeriodIndex));
      mMetric = Metric.valueOf(cursor.getString(metricIndex));
      // IS_EMPTY of 0 marks real data; only then is the value read and hasEarnings set, otherwise
      // mValue stays 0.0.
      if (cursor.getInt(isEmptyIndex) == 0) {
        mValue = cursor.getDouble(valueIndex);
        setHasEarnings(true);
      }
    }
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
   * Returns the pair (left minus right, that delta divided by right); for left 150 and right 100
   * this gives (50.0, 0.5).
   */
  public static Pair<Double, Double> getValuesDiff(double left, double right) {
    double valuesDelta = left - right;
    return Pair.create(valuesDelta, computeDiffRatio(valuesDelta, right));
  }

  private static double computeDiffRatio(double valuesDiff, double right) {
    double result = 0;
    // With right at 0, a positive delta yields Double.MAX_VALUE and a zero or negative delta
    // yields 0, so left 0 and right 0 give a ratio of 0.
    if (right != 0) {
      result = valuesDiff / right;
    } else if (valuesDiff > 0) {
      // Growth from zero has no finite ratio.
      result = Double.MAX_VALUE;
    }
    return result;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mCurrency, mDatePeriod, mMetric);
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if (this == obj) {
      result = true;
    } else if (obj == null) {
      result = false;
    } else if (getClass() != obj.getClass()) {
      result = false;
    } else {
      final OverviewReportItem other = (OverviewReportItem) obj;
      result = Objects.equal(this.mCurrency, other.mCurrency)
          && Objects.equal(this.mDatePeriod, other.mDatePeriod)
          && Objects.equal(this.mMetric, other.mMetric);
    }
    return result;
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
