package unnamed;

import java.util.Currency;

/**
 * Each metric's descriptor holds one implementation, which it uses for list values, change labels
 * and chart axes.
 */
public interface ValueFormatter {
  /**
   * Returns a value of given metric formatted as a human-readable string.
   *
   * @param value numeric value of given metric
   */
  String formatValue(double value, Currency currency, boolean forChart);

  /**
   * Returns a value of given metric followed by its change as a percentage in parentheses.
   *
   * @param value numeric value of given metric
   * @param delta relative change of the value
   */
  String formatSigned(double value, double delta, Currency currency, boolean forChart);

  /**
   * The maximum number of digits after decimal point to display.
   */
  Integer getFractionDigits(Currency currency);
}
