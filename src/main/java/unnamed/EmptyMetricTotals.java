/*
 * Totals that need no loading: always complete and loaded, priced in USD, with zero for every
 * period.
 */
package unnamed;

import java.util.Currency;

public final class EmptyMetricTotals extends MetricTotals {
  @Override
  public final boolean isComplete() {
    return true;
  }

  @Override
  public final Currency getCurrency() {
    return Currency.getInstance("USD");
  }

  @Override
  public final double getValue(DateRangePreset period) {
    return 0.0;
  }

  @Override
  public final boolean allLoaded() {
    return true;
  }
}
