/*
 * forMetric maps each Metric constant to a title string resource, a pair of colour resources for
 * the normal and selected chart series, and a newly built formatter. Each call creates a new
 * descriptor and a new formatter, and nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.ads.publisher.R;

import java.util.Locale;

/**
 * Title, chart colours and value formatter of a metric.
 */
public final class MetricDescriptor {
  /**
   * titleRes, colorRes and selectedColorRes are Android resource ids, which the caller resolves
   * through a Context.
   */
  public final int titleRes;
  /**
   * selectedColorRes is always the chart_color_selected entry with the same number as colorRes.
   */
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
   * Picks the title, colours and formatter of the metric.
   */
  public static MetricDescriptor forMetric(Metric metric, Context context) {
    // The default locale is read on every call, so a descriptor built before a locale change keeps
    // formatting with the old locale.
    Locale locale = Locale.getDefault();

    // A null metric throws NullPointerException at this switch, before the
    // IllegalArgumentException below can be reached.
    switch (metric) {
      // Earnings, CPC and both RPM metrics use CurrencyFormatter. Page views, impressions and
      // clicks use the whole-number IntegerFormatter. The CTRs and coverage use
      // PercentFormatter.
      case EARNINGS:
        return new MetricDescriptor(R.string.title_estimated_earnings, R.color.chart_color_1,
            R.color.chart_color_selected_1, new CurrencyFormatter(locale, context));
      case PAGE_VIEWS:
        return new MetricDescriptor(R.string.title_page_views, R.color.chart_color_2,
            R.color.chart_color_selected_2, new IntegerFormatter(locale, context));
      case MATCHED_AD_REQUESTS:
        return new MetricDescriptor(R.string.title_impressions, R.color.chart_color_3,
            R.color.chart_color_selected_3, new IntegerFormatter(locale, context));
      case CLICKS:
        return new MetricDescriptor(R.string.title_clicks, R.color.chart_color_4,
            R.color.chart_color_selected_4, new IntegerFormatter(locale, context));
      case PAGE_VIEWS_CTR:
        // For example, a page CTR of 0.0123 is shown by PercentFormatter as "1.23%" in an English
        // locale.
        return new MetricDescriptor(R.string.title_page_ctr, R.color.chart_color_5,
            R.color.chart_color_selected_5, new PercentFormatter(locale, context));
      case MATCHED_AD_REQUESTS_CTR:
        return new MetricDescriptor(R.string.title_impression_ctr, R.color.chart_color_6,
            R.color.chart_color_selected_6, new PercentFormatter(locale, context));
      case COST_PER_CLICK:
        return new MetricDescriptor(R.string.title_cpc, R.color.chart_color_7,
            R.color.chart_color_selected_7, new CurrencyFormatter(locale, context));
      case PAGE_VIEWS_RPM:
        return new MetricDescriptor(R.string.title_page_rpm, R.color.chart_color_9,
            R.color.chart_color_selected_9, new CurrencyFormatter(locale, context));
      case MATCHED_AD_REQUESTS_RPM:
        return new MetricDescriptor(R.string.title_impression_rpm, R.color.chart_color_10,
            R.color.chart_color_selected_10, new CurrencyFormatter(locale, context));
      case AD_REQUESTS_COVERAGE:
        return new MetricDescriptor(R.string.title_coverage, R.color.chart_color_11,
            R.color.chart_color_selected_11, new PercentFormatter(locale, context));
    }

    // Reached only for a metric without a case.
    throw new IllegalArgumentException("Unsupported metric " + metric);
  }
}
