package unnamed;

import android.content.Context;

import com.google.android.apps.ads.publisher.R;

import java.util.Locale;

/**
 * Title, chart colours and value formatter of a metric.
 */
public final class MetricDescriptor {
  public final int titleRes;
  public final int colorRes;
  public final int selectedColorRes;
  public final ValueFormatter formatter;

  private MetricDescriptor(int titleRes, int colorRes, int selectedColorRes,
      ValueFormatter formatter) {
    this.titleRes = titleRes;
    this.colorRes = colorRes;
    this.selectedColorRes = selectedColorRes;
    this.formatter = formatter;
  }

  /**
   * Picks the descriptor by ordinal, so reordering the Metric constants changes which title,
   * colours and formatter each metric gets.
   */
  public static MetricDescriptor forMetric(Metric metric, Context context) {
    // The current default locale is read on each call, and the new formatter keeps it.
    Locale locale = Locale.getDefault();

    switch (metric.ordinal()) {
      // Earnings, CPC and both RPM metrics use CurrencyFormatter. Page views, impressions and
      // clicks use the whole-number IntegerFormatter. The CTRs and coverage use
      // PercentFormatter.
      case 0:
        return new MetricDescriptor(R.string.title_estimated_earnings, R.color.chart_color_1,
            R.color.chart_color_selected_1, new CurrencyFormatter(locale, context));
      case 1:
        return new MetricDescriptor(R.string.title_page_views, R.color.chart_color_2,
            R.color.chart_color_selected_2, new IntegerFormatter(locale, context));
      case 2:
        return new MetricDescriptor(R.string.title_impressions, R.color.chart_color_3,
            R.color.chart_color_selected_3, new IntegerFormatter(locale, context));
      case 3:
        return new MetricDescriptor(R.string.title_clicks, R.color.chart_color_4,
            R.color.chart_color_selected_4, new IntegerFormatter(locale, context));
      case 4:
        return new MetricDescriptor(R.string.title_page_ctr, R.color.chart_color_5,
            R.color.chart_color_selected_5, new PercentFormatter(locale, context));
      case 5:
        return new MetricDescriptor(R.string.title_impression_ctr, R.color.chart_color_6,
            R.color.chart_color_selected_6, new PercentFormatter(locale, context));
      case 6:
        return new MetricDescriptor(R.string.title_cpc, R.color.chart_color_7,
            R.color.chart_color_selected_7, new CurrencyFormatter(locale, context));
      case 7:
        return new MetricDescriptor(R.string.title_page_rpm, R.color.chart_color_9,
            R.color.chart_color_selected_9, new CurrencyFormatter(locale, context));
      case 8:
        return new MetricDescriptor(R.string.title_impression_rpm, R.color.chart_color_10,
            R.color.chart_color_selected_10, new CurrencyFormatter(locale, context));
      case 9:
        return new MetricDescriptor(R.string.title_coverage, R.color.chart_color_11,
            R.color.chart_color_selected_11, new PercentFormatter(locale, context));
    }

    // Reached for any ordinal above 9.
    throw new IllegalArgumentException("Unsupported metric " + metric);
  }
}
