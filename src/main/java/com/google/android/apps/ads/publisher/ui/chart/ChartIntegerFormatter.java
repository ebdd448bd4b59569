package com.google.android.apps.ads.publisher.ui.chart;

import java.text.NumberFormat;

/**
 * Converts between a {@code Long} integer value and a string label.
 * <p>
 * This will format the label separated by commas for thousands (e.g. 1,000).
 */
public class ChartIntegerFormatter implements ChartMetricFormatter<Long> {

  private final NumberFormat integerFormat = NumberFormat.getNumberInstance();

  @Override
  public float toValue(Long input) {
    return (float) input;
  }

  @Override
  public String format(Long input) {
    return integerFormat.format(input);
  }

  @Override
  public String formatLabel(double input) {
    double rounded = Math.round(input);
    // The tolerance is a ratio, so 100.4 prints as 100 while 10.4, 2.5 and 0.4 print as empty
    // labels, which drop the guide.
    if (!ChartUtils.areEqualMetrics(rounded, input)) {
      return "";
    }
    return integerFormat.format(Math.round(input));
  }

  @Override
  public Integer getMaximumDecimalPrecision() {
    return Integer.valueOf(0);
  }
}
