package unnamed;

import com.google.android.apps.ads.publisher.ui.chart.ChartMetricFormatter;

import java.util.Currency;

/**
 * Formats numbers for the axis of the chart.
 */
public final class AxisLabelFormatter implements ChartMetricFormatter{
  private Currency currency;
  private ValueFormatter formatter;
  private boolean roundValues;
  
  /**
   * @param roundValues if true, values are rounded to whole numbers and labels for values that
   *     are not close to a whole number are left empty
   */
  public AxisLabelFormatter(Currency currency, ValueFormatter formatter, boolean roundValues) {
    this.currency = currency;
    this.formatter = formatter;
    this.roundValues = roundValues;
  }

  @Override public final String formatLabel(double value) {
    if (roundValues) {
      double rounded = Math.round(value);
      // When value is 0, ratio is 0/0 = NaN, so zero always keeps its label. For example, 2.3
      // rounds to 2 with ratio 0.87, giving an empty label, while 0.995 rounds to 1 with ratio
      // 1.005, giving "1".
      Double ratio = rounded / value;
      // Leaves no label where the value differs from its rounding by 1% or more (0.99009... is 1 / 1.01).
      if (!ratio.isNaN() && (ratio >= 1.01 || ratio < 0.9900990099009901)) {
        return "";
      }
      value = rounded;
    }
    return formatter.formatValue(value, currency, true /* forChart */);
  }

  @Override public final Integer getMaximumDecimalPrecision() {
    return formatter.getFractionDigits(currency);
  }

  @Override public final String format(Object value) {
    // A null value fails when it is unboxed for formatting.
    Double number = (Double) value;
    return formatter.formatValue(number, currency, true /* forChart */);
  }

  @Override public final float toValue(Object value) {
    Double number = (Double) value;
    // A null value is plotted as 0.
    return number == null ? 0 : number.floatValue();
  }
}
