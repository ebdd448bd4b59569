package com.google.android.apps.ads.publisher.ui.chart;

/**
 * Represents a dimension formatter who converts between value to label.
 * <p>
 * Chart uses a dimension formatter to convert a value into a label. For example,
 * LineChart may contain values of type Long for timestamp, and a DateFormatter
 * can be used to convert these formatters into dates for labels.
 *
 * @param <D> Dimension type
 */
public interface ChartDimensionFormatter<D> {

  /**
   * Returns the label of the input.
   */
  String format(D input);
}
