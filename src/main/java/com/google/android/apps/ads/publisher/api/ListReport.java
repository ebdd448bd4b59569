/*
 * Builds a ranked list report from stored report rows read through a Cursor. The constructor takes
 * currency and metric from the first row, turns each row not flagged empty into a ListReportItem,
 * and keeps only the highest-valued items. Callers read the items through the Iterable side of
 * MonetaryItemizedReport. Equality and hashing compare currency and metric only.
 */
package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.content.database.ReportsTable;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Objects;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

public class ListReport extends DisplayableReport implements MonetaryItemizedReport {
  @VisibleForTesting
  static final int MAXIMUM_REPORT_RESULTS = 10;
  /**
   * Keeps the default currency when the cursor is null or empty, because only the non-empty branch
   * replaces it.
   */
  private Currency mResponseCurrency = Currency.getInstance(DEFAULT_CURRENCY);
  private Metric mMetric;
  private List<ListReportItem> mReportItems = new ArrayList<ListReportItem>();

  public ListReport(Cursor cursor) {
    super();

    if (cursor == null || cursor.getCount() <= 0) {
      setIsDataAvailable(false);
    } else {
      setIsDataAvailable(true);
      setHasEarnings(false);

      int unitIdIndex = cursor.getColumnIndex(ReportsTable.Column.UNIT_ID.toString());
      int labelIndex = cursor.getColumnIndex(ReportsTable.Column.UNIT_NAME.toString());
      int valueIndex = cursor.getColumnIndex(ReportsTable.Column.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(ReportsTable.Column.CURRENCY.toString());
      int metricIndex = cursor.getColumnIndex(ReportsTable.Column.METRIC.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportsTable.Column.IS_EMPTY.toString());

      cursor.moveToFirst();
      // Currency and metric come from the first row only, so every row is read as sharing them;
      // this runs before the empty check, so a first row flagged empty still sets them.
      mResponseCurrency = Currency.getInstance(cursor.getString(currencyIndex));
      mMetric = Metric.valueOf(cursor.getString(metricIndex));

      while (!cursor.isAfterLast()) {
        // Rows with IS_EMPTY set to 1 are skipped, so hasEarnings becomes true only after a real
        // row.
        if (cursor.getInt(isEmptyIndex) == 1) {
          cursor.moveToNext();
          continue;
        }
        setHasEarnings(true);

        ListReportItem item = new ListReportItem(cursor.getString(unitIdIndex),
            cursor.getString(labelIndex), cursor.getDouble(valueIndex),
            mResponseCurrency);

        mReportItems.add(item);

        cursor.moveToNext();
      }
    }

    // reverseOrder over ListReportItem.compareTo sorts by value descending, so values 3, 9, 5
    // become 9, 5, 3. The limit then keeps the first ten as an immutable list.
    Collections.sort(mReportItems, Collections.reverseOrder());
    mReportItems = FluentIterable.from(mReportItems).limit(MAXIMUM_REPORT_RESULTS).toList();
  }

  @Override
  public Currency getCurrency() {
    return mResponseCurrency;
  }

  public Metric getMetric() {
    return mMetric;
  }

  @Override
  public Iterator<ListReportItem> iterator() {
    return mReportItems.iterator();
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mResponseCurrency, mMetric);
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
      final ListReport other = (ListReport) obj;
      result = Objects.equal(this.mResponseCurrency, other.mResponseCurrency)
          && Objects.equal(this.mMetric, other.mMetric);
    }
    return result;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
        .add("responseCurrency", mResponseCurrency)
        .add("metric", mMetric)
        .toString();
  }
}
