package com.google.android.apps.ads.publisher.ui.chart;

/**
 * Represents a metric formatter who converts between value to label.
 *
 * @param <M> The metric type.
 */
public interface ChartMetricFormatter<M> {

  /**
   * Converts a value to a numerical value used to draw the chart.
   *
   * @param input The value to be converted. For example, a "$2,000.00" text can
   *              be converted into 2000 (or 2 K).
   * @return The numerical value for charting.
   */
  float toValue(M input);

  /**
   * Formats a string to a non abbreviated label, such as 10,000.
   *
   * @param input The value to be converted. For example, a "2000.00" text will
   *              be converted into "$2,000.00".
   * @return The label represented as a string to be displayed.
   */
  String format(M input);

  /**
   * Formats a string to an abbreviated or formatted label, such as $10K.
   *
   * @param input The value to be converted. For example, a "2000" text will be
   *              converted into "$2K".
   * @return The label represented as a string to be displayed.
   */
  String formatLabel(double input);

  /**
   * Returns the maximum decimal precision present in numbers that the
   * formatter deals with.
   * 
   * The returned value is used determine 'sensible' divisions for the Y axis
   * ticks using a rough heuristic. It is fine to return null.
   */
  Integer getMaximumDecimalPrecision();
}
