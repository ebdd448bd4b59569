package com.google.android.apps.ads.publisher.ui.chart;

import java.math.BigDecimal;

/**
 * Static utilities for implementing charts.
 */
public class ChartUtils {

  /**
   * Epsilon value used for most float comparisons.
   */
  public static final float FLOAT_EPSILON = 0.00005F;

  /**
   * Value used for comparison on metric values to avoid rounding errors.
   */
  private static final double METRIC_EPSILON = 1.01;

  /**
   * Finds a reasonable value for lines on the axis.
   *
   * @param maxValue The largest number on the axis.
   * @return The step size of each line proportional to the max.
   */
  public static double divideAxis(double maxValue) {
    final double abs = Math.abs(maxValue);

    // Splits the span into a power of ten and a leading ratio. 250 gives magnitude 100, ratio 2.5,
    // multiplier 1, step 100; 900 gives step 500; 120 gives step 40.
    final double magnitude = Math.pow(10, (int) Math.floor(Math.log10(abs)));
    final double ratio = abs / magnitude;

    double multiplier;
    if (ratio > 8) {
      multiplier = 5;
    } else if (ratio > 6) {
      multiplier = 4;
    } else if (ratio > 3) {
      multiplier = 2;
    } else if (ratio > 1.5) {
      multiplier = 1;
    } else if (ratio > 1.2) {
      multiplier = 0.5;
    } else if (ratio > 1) {
      multiplier = 0.4;
    } else {
      multiplier = 0.5;
    }

    return multiplier * magnitude;
  }

  /**
   * <p>
   * Determines the ideal range of the v-axis (the axis with numbers) to be
   * closest to the quartile points. We never want the top metric to be at
   * the very top of the graph, for clarity.
   * </p>
   *
   * <p>
   * The return value might be negative or positive depending on whether the
   * original range was negative or positive. A range of about zero yields
   * 1 or -1.
   * </p>
   *
   * @param range The range of the v metric values displayed by a chart.
   */
  public static float getSafeRange(final float range) {
    final float valueSign = range >= 0 ? 1 : -1;
    final float rawRange = Math.abs(range);

    if (Math.abs(rawRange) < ChartUtils.FLOAT_EPSILON) {
      return valueSign;
    }

    final double axisStepInterval = ChartUtils.divideAxis(rawRange);

    // The step count is rounded up, so 250 becomes 300. The epsilon stops a value a hair above a
    // multiple, such as 200.00001, from gaining a whole extra step.
    final float safeRange = valueSign
        * (float) ((int) Math.ceil(rawRange / axisStepInterval - ChartUtils.FLOAT_EPSILON)
            * axisStepInterval);

    return safeRange;
  }

  /**
   * Computes whether the passed in metrics are approximately equal.
   *
   * @param val1 First value to compare.
   * @param val2 Second value to compare.
   * @return Whether the passed in values are equal.
   */
  public static boolean areEqualMetrics(double val1, double val2) {

    // Near zero a ratio is unstable, so an absolute difference is used instead.
    if (Math.abs(val2) < ChartUtils.FLOAT_EPSILON) {
      return Math.abs(val1 - val2) < ChartUtils.FLOAT_EPSILON;
    }

    final Double ratio = val1 / val2;
    if (ratio.isNaN()) {
      return false;
    }

    // Values within a factor of 1.01 count as equal, so 1.005 equals 1 but 1.05 does not; opposite
    // signs never match.
    return ratio <= METRIC_EPSILON && ratio >= 1 / METRIC_EPSILON;
  }

  /**
   * Checks whether the given value fits the formatter's maximum decimal
   * precision. Returns true if the precision is unlimited (null), or if the
   * value rounded to that precision is approximately equal to the value.
   *
   * @param value Value to check.
   * @param formatterMaxDPP Max decimal precision of the chart formatter.
   * @return boolean Compatible or not.
   */
  public static boolean checkMetricPrecision(double value, Integer formatterMaxDPP) {
    if (formatterMaxDPP == null) {
      return true;
    }

    // Going through Double.toString rounds the shortest decimal form instead of the exact binary
    // value.
    final BigDecimal valueAsDecimal = new BigDecimal(Double.toString(value));
    final BigDecimal truncatedValue = valueAsDecimal.setScale(formatterMaxDPP, BigDecimal.ROUND_HALF_UP);

    return areEqualMetrics(truncatedValue.doubleValue(), value);
  }

}
