/*
 * Pairs a unit's name with its value, also keeping the unit id and currency. The natural order is
 * by value alone.
 */
package unnamed;

import android.util.Pair;

import java.util.Currency;

public final class UnitValue extends Pair<String, Double> implements Comparable<UnitValue> {
  public String unitId;
  public String unitName;
  public double value;
  public Currency currency;

  public UnitValue(String unitId, String unitName, double value, Currency currency) {
    // The Pair holds the unit name as first and the value as second.
    super(unitName, value);
    this.unitId = unitId;
    this.unitName = unitName;
    this.value = value;
    this.currency = currency;
  }

  @Override
  public final int compareTo(UnitValue other) {
    // Ascending by value; currency, id and name play no part.
    return Double.compare(value, other.value);
  }
}
