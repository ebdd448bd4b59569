package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

/**
 * Holds up to ten unit values for one metric, taken from stored report rows.
 */
public final class PublisherReport extends ResultState implements Iterable<UnitValue> {
  public Currency currency = Currency.getInstance("USD");
  private List<UnitValue> units = new ArrayList<>();
  public Metric metric;

  public PublisherReport(Cursor cursor) {
    // A null or empty cursor leaves units empty and currency at USD.
    if (cursor == null || cursor.getCount() <= 0) {
      loaded = false;
    } else {
      loaded = true;
      empty = false;
      int unitIdIndex = cursor.getColumnIndex(ReportColumn.UNIT_ID.toString());
      int unitNameIndex = cursor.getColumnIndex(ReportColumn.UNIT_NAME.toString());
      int valueIndex = cursor.getColumnIndex(ReportColumn.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(ReportColumn.CURRENCY.toString());
      int metricIndex = cursor.getColumnIndex(ReportColumn.METRIC.toString());
      int isEmptyIndex = cursor.getColumnIndex(ReportColumn.IS_EMPTY.toString());

      // Currency and metric come from the first row only, even when that row is an empty marker.
      cursor.moveToFirst();
      currency = Currency.getInstance(cursor.getString(currencyIndex));
      metric = Metric.parse(cursor.getString(metricIndex));

      // Rows flagged IS_EMPTY = 1 are skipped. The cursor must still be advanced before continue,
      // or the loop never ends.
      while (!cursor.isAfterLast()) {
        if (cursor.getInt(isEmptyIndex) == 1) {
          cursor.moveToNext();
          continue;
        }

        empty = true;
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
    // With twelve units, the ten highest are kept and the list can no longer be changed.
    units = ImmutableLists.copyOf(CollectionChain.of(ListUtils.limit(CollectionChain.of(units).toList(), 10)).toList());
  }

  @Override
  public final Iterator<UnitValue> iterator() {
    return units.iterator();
  }

  @Override
  public final int hashCode() {
    // Units are left out, so reports with the same currency and metric are equal.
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
    return Equality.equal(currency, other.currency)
        && Equality.equal(metric, other.metric);
  }

  @Override
  public final String toString() {
    return bfv.a(this).a("responseCurrency", currency)
        .a("metric", metric).toString();
  }
}
