/*
 * Reads one metric's value for one date period from the first row of a database cursor. It also
 * tracks whether any row was loaded and whether that row holds a real value or only an empty
 * placeholder. A static helper computes the change between two values. Equality and hashing use
 * currency, period and metric, never the numeric value.
 */
package unnamed;

import android.database.Cursor;
import android.util.Pair;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Currency;

public final class MetricValue extends ResultState {

  public Currency currency = Currency.getInstance("USD");
  public DateRangePreset datePeriod;
  public double value;
  private Metric metric;

  public MetricValue(Cursor cursor) {
    // With a null or empty cursor, loaded stays false and every field keeps its default (USD, null
    // period, 0.0).
    if (cursor == null || cursor.getCount() <= 0) {
      loaded = false;
    } else {
      loaded = true;
      // The row starts out as empty, and empty is cleared only if its IS_EMPTY column is 0.
      empty = true;
      int valueIndex = cursor.getColumnIndex(DataColumn.VALUE.toString());
      int currencyIndex = cursor.getColumnIndex(DataColumn.CURRENCY.toString());
      int datePeriodIndex = cursor.getColumnIndex(ReportColumn.DATE_PERIOD.toString());
      int metricIndex = cursor.getColumnIndex(DataColumn.METRIC.toString());
      int isEmptyIndex = cursor.getColumnIndex(DataColumn.IS_EMPTY.toString());

      // Only the first row is read; any later rows are ignored.
      cursor.moveToFirst();
      currency = Currency.getInstance(cursor.getString(currencyIndex));
      datePeriod = DateRangePreset.parse(cursor.getString(datePeriodIndex));
      metric = Metric.parse(cursor.getString(metricIndex));
      // A placeholder row (IS_EMPTY = 1) leaves value at 0.0 and empty at true, so isEmpty()
      // reports true.
      if (cursor.getInt(isEmptyIndex) == 0) {
        value = cursor.getDouble(valueIndex);
        empty = false;
      }
    }
  }

  /** Returns the absolute change and the change relative to oldValue. */
  public static Pair<Double, Double> changeAndRatio(double value, double oldValue) {
    double change = value - oldValue;
    double ratio;
    // For example, 150 against 100 gives change 50 and ratio 0.5. With an old value of 0, a rise
    // of 20 gives Double.MAX_VALUE, and a drop or no change gives 0.
    if (oldValue != 0.0)
      ratio = change / oldValue;
    else
      ratio = change > 0.0 ? Double.MAX_VALUE : 0;
    return Pair.create(change, ratio);
  }

  @Override
  public final int hashCode() {
    // The value is left out, so two readings of the same metric, period and currency are equal
    // whatever they hold.
    return Arrays.hashCode(new Object[] {currency, datePeriod, metric});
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
    MetricValue other = (MetricValue) object;
    return Objects.equal(currency, other.currency)
        && Objects.equal(datePeriod, other.datePeriod)
        && Objects.equal(metric, other.metric);
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this).add("responseCurrency", currency)
        .add("datePeriod", datePeriod)
        .add("value", String.valueOf(value))
        .add("metric", metric)
        .toString();
  }
}
