/*
 * Bundles the title string, the chart color, the selected chart color and the value formatter used
 * for one Metric. Instances come only from forMetric because the constructor is private. Every
 * field is final, so a display never changes once built. The report display controllers take the
 * formatter from it to format values for their metric.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.Metric;
import com.google.android.apps.ads.publisher.ui.EarningsFormatter;
import com.google.android.apps.ads.publisher.ui.IntegerFormatter;
import com.google.android.apps.ads.publisher.ui.MetricFormatter;
import com.google.android.apps.ads.publisher.ui.PercentFormatter;

import java.util.Locale;

/**
 * Provides the title, colors and value formatter used to display a {@link Metric}.
 */
public class MetricDisplay {

  /**
   * These hold resource IDs from R, not resolved text or color values.
   */
  private final int mTextId;
  private final int mColorId;
  private final int mSelectedColorId;
  private final MetricFormatter mFormatter;

  private MetricDisplay(int textId, int colorId, int selectedColorId, MetricFormatter formatter) {
    mTextId = textId;
    mColorId = colorId;
    mSelectedColorId = selectedColorId;
    mFormatter = formatter;
  }

  /** The text to display for this metric. */
  public int getTextId() {
    return mTextId;
  }

  /** The color to display for this metric. */
  public int getColorId() {
    return mColorId;
  }

  /** The color to display for this metric when selected in the UI. */
  public int getSelectedColorId() {
    return mSelectedColorId;
  }

  /** Returns a formatter for the given metric's value. */
  public MetricFormatter getFormatter() {
    return mFormatter;
  }

  /**
   * Builds a new display on every call, with a fresh formatter tied to the default locale read at
   * call time, so a locale change affects only displays built afterwards.
   */
  public static MetricDisplay forMetric(Metric metric, Context context) {
    Locale locale = Locale.getDefault();
    switch (metric) {
      // Earnings, cost per click and both RPM metrics use EarningsFormatter; page views, matched
      // ad requests and clicks use IntegerFormatter; the two CTRs and coverage use
      // PercentFormatter.
      case EARNINGS:
        return new MetricDisplay(
            R.string.title_estimated_earnings,
            R.color.chart_color_1,
            R.color.chart_color_selected_1,
            new EarningsFormatter(locale, context));
      case PAGE_VIEWS:
        return new MetricDisplay(
            R.string.title_page_views,
            R.color.chart_color_2,
            R.color.chart_color_selected_2,
            new IntegerFormatter(locale, context));
      case MATCHED_AD_REQUESTS:
        return new MetricDisplay(
            R.string.title_impressions,
            R.color.chart_color_3,
            R.color.chart_color_selected_3,
            new IntegerFormatter(locale, context));
      case CLICKS:
        return new MetricDisplay(
            R.string.title_clicks,
            R.color.chart_color_4,
            R.color.chart_color_selected_4,
            new IntegerFormatter(locale, context));
      case PAGE_VIEWS_CTR:
        return new MetricDisplay(
            R.string.title_page_ctr,
            R.color.chart_color_5,
            R.color.chart_color_selected_5,
            new PercentFormatter(locale, context));
      case MATCHED_AD_REQUESTS_CTR:
        return new MetricDisplay(
            R.string.title_impression_ctr,
            R.color.chart_color_6,
            R.color.chart_color_selected_6,
            new PercentFormatter(locale, context));
      case COST_PER_CLICK:
        return new MetricDisplay(
            R.string.title_cpc,
            R.color.chart_color_7,
            R.color.chart_color_selected_7,
            new EarningsFormatter(locale, context));
      // Colors jump from 7 to 9 here, and no case in this switch uses chart_color_8.
      case PAGE_VIEWS_RPM:
        return new MetricDisplay(
            R.string.title_page_rpm,
            R.color.chart_color_9,
            R.color.chart_color_selected_9,
            new EarningsFormatter(locale, context));
      case MATCHED_AD_REQUESTS_RPM:
        return new MetricDisplay(
            R.string.title_impression_rpm,
            R.color.chart_color_10,
            R.color.chart_color_selected_10,
            new EarningsFormatter(locale, context));
      case AD_REQUESTS_COVERAGE:
        return new MetricDisplay(
            R.string.title_coverage,
            R.color.chart_color_11,
            R.color.chart_color_selected_11,
            new PercentFormatter(locale, context));
      // Any Metric constant without a case, including one added to the enum later, fails here
      // rather than getting a default look.
      default:
        throw new IllegalArgumentException("Unsupported metric " + metric);
    }
  }
}
