/*
 * Turns cached report rows into a date-ordered series of values for one metric and unit, with no
 * gaps between steps. The constructor reads report-wide fields from the first row and collects an
 * item for each row not flagged empty. It then sorts the items by day and calls normalizeData to
 * insert zero-valued items for every missing step. Start and end come from the row unless the
 * value is blank or the period is LIFETIME; in those cases the first and last item dates are used.
 * Callers read the series through the iterator and the report totals through the getters.
 */
package com.google.android.apps.ads.publisher.api;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.content.database.ReportsTable;
import com.google.android.apps.ads.publisher.util.DatePeriod;
import com.google.android.apps.ads.publisher.util.DateTimeUtil;
import com.google.api.client.util.Objects;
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
 * A simple container class that represents a set of values, mapped to specific
 * dates, from a report.
 * <p>
 * Implements {@link Iterable}, so that values can be accessed in an easy way.
 */
public class DateValueReport extends DisplayableReport
    implements MonetaryReport, Iterable<DateValueItem> {

  /**
   * Kept sorted by day, and normalizeData depends on that order when it inserts items by index.
   */
  private final List<DateValueItem> mReportItems;
  private Currency mResponseCurrency = Currency.getInstance("USD");
  private LocalDateTime mTimestamp;
  private Metric mMetric;
  private TimeInterval mTimeInterval;
  private String mUnitName;
  private double mTotal;
  private LocalDateTime mStartDate;
  private LocalDateTime mEndDate;

  /**
   * Constructs a date value report given a database cursor.
   */
  public DateValueReport(Cursor cursor) {
    mReportItems = Lists.newArrayList();

    if (cursor != null && cursor.getCount() > 0) {
      setIsDataAvailable(true);
      setHasEarnings(false);

      int valueIndex = cursor.getColumnIndex(ReportsTable.Column.VALUE.toString());
      int valueCurrencyIndex = cursor.getColumnIndex(ReportsTable.Column.CURRENCY.toString());
      int metricIndex = cursor.getColumnIndex(ReportsTable.Column.METRIC.toString());
      int totalIndex = cursor.getColumnIndex(ReportsTable.Column.TOTAL.toString());
      int timestampIndex = cursor.getColumnIndex(ReportsTable.Column.TIMESTAMP.toString());
      int timeIntervalIndex = cursor.getColumnIndex(ReportsTable.Column.TIME_INTERVAL.toString());
      int dateIndex = cursor.getColumnIndex(ReportsTable.Column.DATE.toString());
      int startIndex = cursor.getColumnIndex(ReportsTable.Column.START.toString());
      int endIndex = cursor.getColumnIndex(ReportsTable.Column.END.toString());
      int datePeriodIndex = cursor.getColumnIndex(ReportsTable.Column.DATE_PERIOD.toString());
      int unitNameIndex = cursor.getColumnIndex(ReportsTable.Column.UNIT_NAME.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportsTable.Column.IS_EMPTY.toString());

      cursor.moveToFirst();
      mResponseCurrency = Currency.getInstance(cursor.getString(valueCurrencyIndex));
      mTimestamp = DateTimeUtil.timestampToDateTime(cursor.getString(timestampIndex));
      // Stored names are upper-cased before the enum lookup. An unmatched name makes valueOf throw
      // IllegalArgumentException.
      mMetric = Metric.valueOf(cursor.getString(metricIndex).toUpperCase());
      mTimeInterval = TimeInterval.valueOf(cursor.getString(timeIntervalIndex).toUpperCase());
      mUnitName = cursor.getString(unitNameIndex);
      mTotal = cursor.getDouble(totalIndex);
      String start = cursor.getString(startIndex);
      DatePeriod datePeriod = DatePeriod.valueOf(cursor.getString(datePeriodIndex).toUpperCase());
      // A blank start or a LIFETIME period leaves this null, so normalizeData falls back to the
      // first item's date.
      mStartDate = (Strings.isNullOrEmpty(start) || DatePeriod.LIFETIME.equals(datePeriod)) ?
          null : DateTimeUtil.dateStringToDateTime(start);
      String end = cursor.getString(endIndex);
      mEndDate = (Strings.isNullOrEmpty(end) || DatePeriod.LIFETIME.equals(datePeriod)) ?
          null : DateTimeUtil.dateStringToDateTime(end);

      while (!cursor.isAfterLast()) {
        // Rows flagged empty add no item, but their dates can still be filled with zeros by
        // normalizeData if they fall inside the start and end range.
        if (cursor.getInt(isEmptyIndex) == 1) {
          cursor.moveToNext();
          continue;
        }
        setHasEarnings(true);
        mReportItems.add(new DateValueItem(
            DateTimeUtil.dateStringToDateTime(cursor.getString(dateIndex)),
            cursor.getDouble(valueIndex)));
        cursor.moveToNext();
      }

      // Sorting must come before normalizeData, which walks items by position and assumes
      // ascending days.
      Collections.sort(mReportItems);
      normalizeData();
    } else {
      setIsDataAvailable(false);
    }
  }

  @Override
  public LocalDateTime getTimestamp() {
    return mTimestamp;
  }

  @Override
  public Iterator<DateValueItem> iterator() {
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

  /**
   * Returns the first item's date rather than mStartDate. After normalizing with an explicit
   * start, that first item is the filled-in start step.
   */
  public LocalDateTime getStartDate() {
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
   * Verify that retrieved data for this report has no missing days.
   * <p>
   * If it does, add the missing values.
   */
  private void normalizeData() {
    // The explicit range wins, so a report can be padded with zeros before its first item or after
    // its last one.
    LocalDateTime start = (mStartDate == null) ? getStartDate() : mStartDate;
    LocalDateTime end = (mEndDate == null) ? getEndDate() : mEndDate;

    if (start != null && end != null) {
      // The step size comes from the report's time interval, so the walk advances by one interval
      // per iteration.
      ReadablePeriod period = getTimeInterval().getReadablePeriod();
      int index = 0;
      LocalDateTime current = start;
      // With a daily step, start day 1, end day 4 and items on days 2 and 4, the walk runs as
      // follows. At index 0 it inserts a zero for day 1, at index 1 it matches day 2, at index 2
      // it inserts a zero for day 3, and at index 3 it matches day 4.
      while (current.compareTo(end) <= 0) {
        LocalDate currentItemDate = null;
        if (mReportItems.size() > index) {
          currentItemDate = mReportItems.get(index).getDate().toLocalDate();
        }

        // A zero is inserted when the items are exhausted or the next item lies on a later day. An
        // item on the same day is kept and only skipped past.
        if (currentItemDate == null || current.toLocalDate().isBefore(currentItemDate)) {
          mReportItems.add(index, new DateValueItem(current, 0.0));
        }
        current = current.plus(period);
        index++;
      }
    }
  }
}
