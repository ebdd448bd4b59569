/*
 * Builds a ranked list of units and their values for one metric from database cursor rows, and
 * exposes it through iteration. The currency and metric come from the first row. Placeholder rows
 * marked IS_EMPTY are skipped, so a cursor holding only placeholders yields a report that is
 * loaded but empty. The units are sorted from highest value down and cut to at most ten, and the
 * list is immutable after construction.
 */
package unnamed;

import android.database.Cursor;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

public final class PublisherReport extends ResultState implements Iterable<UnitValue> {
  public Currency currency = Currency.getInstance("USD");
  private List<UnitValue> units = new ArrayList<>();
  public Metric metric;

  public PublisherReport(Cursor cursor) {
    // With a null or empty cursor, loaded stays false and the unit list stays empty; the sort
    // below still runs on it.
    if (cursor == null || cursor.getCount() <= 0) {
      loaded = false;
    } else {
      loaded = true;
      // empty is cleared as soon as any row carries a real value.
      empty = true;
      int unitIdIndex = cursor.getColumnIndex(ReportColumn.UNIT_ID.toString());
      int unitNameIndex = cursor.getColumnIndex(DataColumn.UNIT_NAME.toString());
      int valueIndex = cursor.getColumnIndex(DataColumn.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(DataColumn.CURRENCY.toString());
      int metricIndex = cursor.getColumnIndex(DataColumn.METRIC.toString());
      int isEmptyIndex = cursor.getColumnIndex(DataColumn.IS_EMPTY.toString());

      cursor.moveToFirst();
      currency = Currency.getInstance(cursor.getString(currencyIndex));
      metric = Metric.parse(cursor.getString(metricIndex));

      // Every row is visited once; placeholder rows advance the cursor without adding a unit.
      while (!cursor.isAfterLast()) {
        if (cursor.getInt(isEmptyIndex) == 1) {
          cursor.moveToNext();
          continue;
        }

        empty = false;
        units.add(
          new UnitValue(
            cursor.getString(unitIdIndex),
            cursor.getString(unitNameIndex),
            cursor.getDouble(valueIndex),
            currency));
        cursor.moveToNext();
      }
    }

    // Keep the ten largest values, highest first.
    Collections.sort(units, Collections.reverseOrder());
    units = ImmutableList.copyOf(Iterables.limit(units, 10));
  }

  @Override
  public final Iterator<UnitValue> iterator() {
    return units.iterator();
  }

  @Override
  public final int hashCode() {
    // The units are not part of equality or hashing; only currency and metric are compared.
    return Arrays.hashCode(new Object[] {currency, metric});
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    PublisherReport other = (PublisherReport) object;
    return Objects.equal(currency, other.currency)
        && Objects.equal(metric, other.metric);
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this).add("responseCurrency", currency)
        .add("metric", metric).toString();
  }
}
