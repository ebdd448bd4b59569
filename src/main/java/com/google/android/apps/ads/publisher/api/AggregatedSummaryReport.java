/*
 * Builds a ranked list of per-unit metric totals from the rows of a cached reports cursor. The
 * constructor reads the currency, timestamp and metric from the first row only. It then turns each
 * row not flagged empty into an item, sorts the items by descending value and keeps at most the
 * first ten. Callers iterate the items and read the shared currency, metric and timestamp.
 * Equality and hashing look only at currency and metric.
 */
package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.content.database.ReportsTable;
import com.google.android.apps.ads.publisher.util.DateTimeUtil;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Objects;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * Report that contains aggregated metric totals for top performing ad units
 * during a specified time span.
 */
public class AggregatedSummaryReport extends DisplayableReport
    implements MonetaryItemizedReport {

  /**
   * The maximum number of results to return from a query for an aggregated
   * summary report.
   */
  @VisibleForTesting
  static final int MAXIMUM_REPORT_RESULTS = 10;

  private Currency mResponseCurrency = Currency.getInstance("USD");
  private LocalDateTime mTimestamp;
  private Metric mMetric;
  private List<AggregatedSummaryItem> mReportItems =
      new ArrayList<AggregatedSummaryItem>();

  /**
   * Constructs an aggregated summary report given a database cursor.
   */
  public AggregatedSummaryReport(Cursor cursor) {
    // A null or zero-row cursor marks the data as unavailable, leaving an empty item list, null
    // timestamp and metric, and the USD default currency.
    if (cursor != null && cursor.getCount() > 0) {
      setIsDataAvailable(true);
      // The earnings flag starts false and turns true only when a non-empty row is read, so a
      // cursor whose rows are all flagged empty has data but no earnings.
      setHasEarnings(false);

      int unitIdIndex =
          cursor.getColumnIndex(ReportsTable.Column.UNIT_ID.toString());
      int unitNameIndex =
          cursor.getColumnIndex(ReportsTable.Column.UNIT_NAME.toString());
      int valueIndex = cursor.getColumnIndex(ReportsTable.Column.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(ReportsTable.Column.CURRENCY.toString());
      int metricIndex = cursor.getColumnIndex(ReportsTable.Column.METRIC.toString());
      int timestampIndex = cursor.getColumnIndex(ReportsTable.Column.TIMESTAMP.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportsTable.Column.IS_EMPTY.toString());

      // Report-wide fields come from the first row alone; the same columns in later rows are never
      // read.
      cursor.moveToFirst();
      mResponseCurrency = Currency.getInstance(cursor.getString(currencyIndex));
      mTimestamp = DateTimeUtil.timestampToDateTime(cursor.getString(timestampIndex));
      mMetric = Metric.valueOf(cursor.getString(metricIndex));

      while (!cursor.isAfterLast()) {
        // Rows flagged 1 are skipped, and the cursor must advance before continue or the loop
        // would never reach the end.
        if (cursor.getInt(isEmptyIndex) == 1) {
          cursor.moveToNext();
          continue;
        }
        setHasEarnings(true);
        AggregatedSummaryItem item = new AggregatedSummaryItem(
            cursor.getString(unitIdIndex),
            cursor.getString(unitNameIndex),
            cursor.getDouble(valueIndex),
            mResponseCurrency);
        mReportItems.add(item);
        cursor.moveToNext();
      }
    } else {
      setIsDataAvailable(false);
    }
    // Reversing the value ordering sorts descending, e.g. values 5, 12, 8 become 12, 8, 5, so the
    // limit below keeps the top performers. On an unavailable cursor the list is empty and both
    // steps do nothing.
    Collections.sort(mReportItems, Collections.reverseOrder());
    // The limit keeps at most MAXIMUM_REPORT_RESULTS items. Guava's toList returns an immutable
    // list, so the iterator cannot remove items.
    mReportItems = FluentIterable.from(mReportItems)
        .limit(MAXIMUM_REPORT_RESULTS)
        .toList();
  }

  @Override
  public LocalDateTime getTimestamp() {
    return mTimestamp;
  }

  @Override
  public Currency getCurrency() {
    return mResponseCurrency;
  }

  public Metric getMetric() {
    return mMetric;
  }

  @Override
  public Iterator<AggregatedSummaryItem> iterator() {
    return mReportItems.iterator();
  }

  @Override
  public int hashCode() {
    // Built from the same two fields that equals compares, so equal reports hash alike regardless
    // of their items or timestamp.
    return Objects.hashCode(mResponseCurrency, mMetric);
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
    AggregatedSummaryReport other = (AggregatedSummaryReport) obj;
    if (!Objects.equal(mResponseCurrency, other.mResponseCurrency)) {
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
        .add("responseCurrency", mResponseCurrency)
        .add("metric", mMetric)
        .toString();
  }
}
