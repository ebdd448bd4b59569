/*
 * Labels bar chart dimensions: null gives an empty string, anything else is cast to String.
 */
package unnamed;

import com.google.android.apps.ads.publisher.ui.chart.ChartDimensionFormatter;

/**
 * Dimension formatter for bar chart.
 */
final class UnitNameFormatter implements ChartDimensionFormatter {
  @Override
  public String format(Object dimension) {
    return dimension == null ? "" : (String) dimension;
  }
}
