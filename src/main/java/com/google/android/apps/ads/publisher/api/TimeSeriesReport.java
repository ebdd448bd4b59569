/*
 * Loads a metric's values over time from stored report rows and fills gaps so every interval in
 * the range has an item. The constructor reads shared fields such as currency, metric, interval,
 * unit name, total and range bounds from the first row, turns each non-empty row into a dated
 * TimeSeriesReportItem, sorts them, then calls normalizeData to insert zero items. The start and
 * end getters read the first and last items, so they reflect the range after that filling.
 */
package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.content.database.ReportsTable;
import com.google.android.apps.ads.publisher.util.DateTimeUtil;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.ReadablePeriod;

/**
 * A report of a metric's values over time, read from stored report rows.
 */
public class TimeSeriesReport extends DisplayableReport implements MonetaryReport,
    Iterable<TimeSeriesReportItem>  {
  private final List<TimeSeriesReportItem> mReportItems = Lists.newArrayList();
  private Currency mResponseCurrency = Currency.getInstance(DEFAULT_CURRENCY);
  private Metric mMetric;

  private TimeInterval mTimeInterval;
  private String mUnitName;
  private double mTotal;
  /**
   * Bounds from the START and END columns; null when the column is empty or the period is
   * LIFETIME, and then normalizeData falls back to the first and last item dates.
   */
  private LocalDateTime mStartDate;
  private LocalDateTime mEndDate;
  
  public TimeSeriesReport(Cursor cursor) {
    super();

    if (cursor == null || cursor.getCount() <= 0) {
      setIsDataAvailable(false);
    } else {
      setIsDataAvailable(true);
      setHasEarnings(false);

      int valueIndex = cursor.getColumnIndex(ReportsTable.Column.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(ReportsTable.Column.CURRENCY.toString());
      int metricIndex = cursor.getColumnIndex(ReportsTable.Column.METRIC.toString());
      int totalIndex = cursor.getColumnIndex(ReportsTable.Column.TOTAL.toString());
      int timeIntervalIndex = cursor.getColumnIndex(ReportsTable.Column.TIME_INTERVAL.toString());
      int dateTimeIndex = cursor.getColumnIndex(ReportsTable.Column.DATE.toString());
      int startDateTimeIndex = cursor.getColumnIndex(ReportsTable.Column.START.toString());
      int endDateTimeIndex = cursor.getColumnIndex(ReportsTable.Column.END.toString());
      int datePeriodIndex = cursor.getColumnIndex(ReportsTable.Column.DATE_PERIOD.toString());
      int unitNameIndex = cursor.getColumnIndex(ReportsTable.Column.UNIT_NAME.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportsTable.Column.IS_EMPTY.toString());

      cursor.moveToFirst();
      mResponseCurrency = Currency.getInstance(cursor.getString(currencyIndex));
      // Names are upper-cased before valueOf so stored text in any case matches the constant; a
      // name that still doesn't match throws IllegalArgumentException.
      mMetric = Metric.valueOf(cursor.getString(metricIndex).toUpperCase());
      mTimeInterval = TimeInterval.valueOf(cursor.getString(timeIntervalIndex).toUpperCase());
      mUnitName = cursor.getString(unitNameIndex);
      mTotal = cursor.getDouble(totalIndex);
      
      String start = cursor.getString(startDateTimeIndex);
      DatePeriod datePeriod = DatePeriod.valueOf(cursor.getString(datePeriodIndex).toUpperCase());
      mStartDate = Strings.isNullOrEmpty(start) || DatePeriod.LIFETIME.equals(datePeriod)
          ? null : DateTimeUtil.dateStringToDateTime(start);

      String end = cursor.getString(endDateTimeIndex);
      mEndDate = Strings.isNullOrEmpty(end) || DatePeriod.LIFETIME.equals(datePeriod)
          ? null : DateTimeUtil.dateStringToDateTime(end);

      while (!cursor.isAfterLast()) {
        if (cursor.getInt(isEmptyIndex) == 1) {
          cursor.moveToNext();
          continue;
        }
        setHasEarnings(true);

        TimeSeriesReportItem item = new TimeSeriesReportItem(
            DateTimeUtil.dateStringToDateTime(cursor.getString(dateTimeIndex)),
            cursor.getDouble(valueIndex));

        mReportItems.add(item);
        cursor.moveToNext();
      }
      
      // The sort must come before normalizeData, which walks the items by index and expects them
      // in date order.
      Collections.sort(mReportItems);
      normalizeData();
    }
  }

  @Override
  public Iterator<TimeSeriesReportItem> iterator() {
    return mReportItems.listIterator();
  }

  @Override
  public Currency getCurrency() {
    return mResponseCurrency;
  }

  public Metric getMetric() {
    return mMetric;
  }

  public TimeInterval getTimeInterval() {
    return mTimeInterval;
  }
  
  public double getTotal() {
    return mTotal;
  }
  
  public String getUnitName() {
    return mUnitName;
  }

  public LocalDateTime getStartDate() {
    // After normalizeData this can be an inserted zero item at the range start rather than the
    // first real data point; null when there are no items.
    return mReportItems.size() > 0 ? mReportItems.get(0).getDate() : null;
  }

  public LocalDateTime getEndDate() {
    return mReportItems.size() > 0 ? mReportItems.get(mReportItems.size() - 1).getDate() : null;
  }

  @Override
  public String toString() {
    return Objects.toStringHelper(this)
        .add("mReportItems", mReportItems)
        .toString();
  }
  
  /**
   * Inserts zero-valued items for the intervals between the start and end dates that have no data.
   */
  private void normalizeData() {
    LocalDateTime startDate = mStartDate == null ? this.getStartDate() : mStartDate;
    LocalDateTime endDate = mEndDate == null ? this.getEndDate() : mEndDate;

    if (startDate == null || endDate == null) {
      return;
    }

    ReadablePeriod period = this.getTimeInterval().getReadablePeriod();
    int currentIndex = 0;
    
    // Steps from start to end one interval at a time, with currentIndex as the slot that step
    // should occupy. A zero item is inserted there when the list has run out or the item in that
    // slot is later; otherwise that item counts as the step's data. For daily steps from the 1st
    // to the 4th with data on the 1st and 3rd, zero items go in for the 2nd and 4th, giving four
    // items.
    for (LocalDateTime it = startDate; it.compareTo(endDate) <= 0; it = it.plus(period)) {
      LocalDate date = null;
      if (mReportItems.size() > currentIndex) {
        date = mReportItems.get(currentIndex).getDate().toLocalDate(); 
      }
      
      // Only the date part is compared, so an item at any time on the step's day counts as a
      // match.
      if (date == null || it.toLocalDate().isBefore(date)) {
        mReportItems.add(currentIndex, new TimeSeriesReportItem(it, 0));
      }
      
      currentIndex++;
    }
  }
}
