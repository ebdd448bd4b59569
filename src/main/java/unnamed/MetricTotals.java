/*
 * Collects one MetricValue per date period, together with the currency of the last value added.
 * Missing periods read as 0.0. The totals count as complete only once eight distinct periods are
 * stored.
 */
package unnamed;

import java.util.Collections;
import java.util.Currency;
import java.util.EnumMap;
import java.util.Map;

public class MetricTotals {
  private Currency currency;
  /**
   * An enum-keyed map, synchronized so that adds and reads from different threads do not
   * interleave; a later add for the same period replaces the earlier one.
   */
  private Map<DateRangePreset, MetricValue> totals =
      Collections.synchronizedMap(new EnumMap<DateRangePreset, MetricValue>(DateRangePreset.class));

  public final void add(MetricValue value) {
    // The currency is taken even from a value that has no period, and that value is then not
    // stored.
    currency = value.currency;
    if (value.datePeriod != null)
      totals.put(value.datePeriod, value);
  }

  public boolean isComplete() {
    return totals.size() == 8;
  }

  public Currency getCurrency() {
    return currency;
  }

  public double getValue(DateRangePreset period) {
    return totals.containsKey(period) ? totals.get(period).value : 0.0;
  }

  public boolean allLoaded() {
    // Needs all eight periods present, and then every stored value must have its loaded flag set.
    if (!isComplete()) {
      return false;
    }
    for (MetricValue totalValue : totals.values()) {
      if (!totalValue.loaded)
        return false;
    }
    return true;
  }
}
