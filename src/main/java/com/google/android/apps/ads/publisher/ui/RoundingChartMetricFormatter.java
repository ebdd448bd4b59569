package com.google.android.apps.ads.publisher.ui;

import com.google.android.apps.ads.publisher.ui.chart.ChartMetricFormatter;

import java.util.Currency;

/**
 * Chart metric formatter with the capacity to round labels of metrics that we know can only
 * be integers.
 */
public class RoundingChartMetricFormatter implements ChartMetricFormatter<Double> {
  private final Currency mCurrency;
  private final MetricFormatter mFormatter;

  // If applying this formatter to a metric that can only have integer metrics (e.g. clicks)
  private final boolean mIsInteger;

  // Maximum ratio, in either direction, between the nearest whole number and a label value
  // for the label to be shown as that whole number; labels further away are left empty.
  private static final double METRIC_EPSILON = 1.01;

  public RoundingChartMetricFormatter(Currency currency,
      MetricFormatter metricFormatter, boolean isInteger) {
    mCurrency = currency;
    mFormatter = metricFormatter;
    mIsInteger = isInteger;
  }

  @Override
  public float toValue(Double input) {
    // A missing value is plotted at zero.
    return input == null ? 0 : input.floatValue();
  }

  @Override
  public String format(Double input) {
    return mFormatter.formatValue(input, mCurrency, true);
  }

  @Override
  public String formatLabel(double input) {
    if (mIsInteger) {
      double round = Math.round(input);
      // Ratio of the rounded value to the label value. For 2.99 the ratio is about 1.003, so the
      // label reads "3". For 2.5 it is 1.2, so the label is left empty.
      Double diff = round / input;
      // An input of 0 gives 0/0, which is NaN, so the label shows 0. An input of 0.4 rounds to 0,
      // the ratio is 0, and the label is empty.
      if (diff.isNaN() || (diff < METRIC_EPSILON && diff >= 1 / METRIC_EPSILON)) {
        input = round;
      } else {
        return "";
      }
    }

    return mFormatter.formatValue(input, mCurrency, true);
  }

  @Override
  public Integer getMaximumDecimalPrecision() {
    // Precision comes from the wrapped formatter, for example the currency's digit count for
    // earnings.
    return mFormatter.getMaximumFractionDigits(mCurrency);
  }
}
