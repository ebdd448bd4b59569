/*
 * Builds a date-ordered series of one metric from a cursor over stored report rows. The
 * constructor reads the currency, metric, interval, unit name and total from the first row,
 * collects each row not flagged empty as a DatedValue, sorts them by day, then inserts a zero
 * value for each interval step of the range that has no row. The loaded and empty flags inherited
 * from ResultState tell callers whether any rows came back and whether any of them held data.
 */
package unnamed;

import android.database.Cursor;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.ReadablePeriod;

import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

/**
 * Dated values are sorted in ascending order, meaning the first
 * item is the closest to the beginning of the report,
 * and the last item is the closest to the range end.
 */
public final class ReportSeries extends ResultState implements Iterable<DatedValue> {
  private List<DatedValue> items;
  public double total;

  public Currency currency;
  public Metric metric;
  public TimeInterval timeInterval;

  public String unitName;

  private LocalDateTime start;
  private LocalDateTime end;

  public ReportSeries(Cursor cursor) {
    items = Lists.newArrayList();
    currency = Currency.getInstance("USD");
    // With no rows the series stays unloaded with no items and USD as its currency, and metric,
    // interval and unit name stay null.
    if (cursor == null || cursor.getCount() <= 0) {
      loaded = false;
      return;
    }

    loaded = true;
    empty = true;
    int valueIndex = cursor.getColumnIndex(DataColumn.VALUE.toString());
    int currencyIndex = cursor.getColumnIndex(DataColumn.CURRENCY.toString());
    int metricIndex = cursor.getColumnIndex(DataColumn.METRIC.toString());
    int totalIndex = cursor.getColumnIndex(DataColumn.TOTAL.toString());
    int timeIntervalIndex = cursor.getColumnIndex(DataColumn.TIME_INTERVAL.toString());
    int dateIndex = cursor.getColumnIndex(DataColumn.DATE.toString());
    int startIndex = cursor.getColumnIndex(DataColumn.START.toString());
    int endIndex = cursor.getColumnIndex(DataColumn.END.toString());
    int datePeriodIndex = cursor.getColumnIndex(DataColumn.DATE_PERIOD.toString());
    int unitNameIndex = cursor.getColumnIndex(DataColumn.UNIT_NAME.toString());
    int isEmptyIndex = cursor.getColumnIndex(DataColumn.IS_EMPTY.toString());

    // Metadata comes only from the first row; later rows supply just their date, value and empty
    // flag.
    cursor.moveToFirst();
    currency = Currency.getInstance(cursor.getString(currencyIndex));
    metric = Metric.parse(cursor.getString(metricIndex).toUpperCase());
    timeInterval = TimeInterval.valueOf(cursor.getString(timeIntervalIndex).toUpperCase());
    unitName = cursor.getString(unitNameIndex);
    total = cursor.getDouble(totalIndex);

    String startString = cursor.getString(startIndex);
    DateRangePreset preset =
        DateRangePreset.parse(cursor.getString(datePeriodIndex).toUpperCase());
    // For LIFETIME the stored bounds are ignored, so the filled range runs from the first to the
    // last data date instead.
    start = Strings.isNullOrEmpty(startString) || DateRangePreset.LIFETIME.equals(preset)
        ? null
        : DateParser.parseDate(startString);

    String endString = cursor.getString(endIndex);
    end = Strings.isNullOrEmpty(endString) || DateRangePreset.LIFETIME.equals(preset)
        ? null
        : DateParser.parseDate(endString);

    while (!cursor.isAfterLast()) {
      // A row flagged empty adds no item and leaves empty true unless some other row has data.
      if (cursor.getInt(isEmptyIndex) == 1) {
        cursor.moveToNext();
        continue;
      }
      empty = false;
      items.add(new DatedValue(
          DateParser.parseDate(cursor.getString(dateIndex)),
          cursor.getDouble(valueIndex)));
      cursor.moveToNext();
    }

    // Sorting by calendar day lets the fill loop below walk the list and the date range together
    // with one index.
    Collections.sort(items);

    LocalDateTime first = (start == null ? getStart() : start);
    LocalDateTime last = (end == null ? getEnd() : end);

    // Nothing to fill without both ends of the date range
    if (first == null || last == null) {
      return;
    }

    // Fill dates missing from the series with zero values
    ReadablePeriod step = timeInterval.period;
    int i = 0;
    // Example with a DATE interval over a three-day range and data only on day two: day one is
    // inserted at index 0, day two matches the existing item, day three is appended, giving three
    // items.
    while (first.compareTo(last) <= 0) {

      LocalDate dateAtIndex = items.size() > i ? items.get(i).first.toLocalDate() : null;
      if (dateAtIndex == null || first.toLocalDate().isBefore(dateAtIndex)) {
        items.add(i, new DatedValue(first, 0));
      }

      i++;

      // A null period means there is no step, so only the first date of the range is checked.
      if (step == null) {
        break;
      }

      LocalDateTime next = first.plus(step);
      // Stops a step that leaves the date unchanged from looping forever.
      if (next.equals(first)) {
        break;
      }

      first = next;
    }
  }

  @Override
  public Iterator<DatedValue> iterator() {
    // The iterator walks the sorted, zero-filled item list itself rather than a copy.
    return items.listIterator();
  }

  /**
   * Returns the first result in the series, or null if empty.
   */
  public LocalDateTime getStart() {
    return items.size() > 0 ? items.get(0).first : null;
  }

  /**
   * Returns the last result in the series, or null if empty.
   */
  public LocalDateTime getEnd() {
    return items.size() > 0 ? items.get(items.size() - 1).first : null;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("mReportItems", items)
        .toString();
  }
}
