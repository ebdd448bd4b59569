package com.google.android.apps.ads.publisher.ui;

import java.util.Currency;

import javax.annotation.Nullable;

/**
 * Interface that provides formatting for various types of metrics
 */
public interface MetricFormatter {
  /**
   * Format a raw value into its {@link String} representation.
   *
   * @param metricValue the {@link Double} representation of a metric's value
   * @param metricCurrency the {@link Currency} of the metric, if relevant
   * @param appendCurrency whether or not the currency symbol should be included, if relevant
   */
  public String formatValue(double metricValue, @Nullable Currency metricCurrency,
      boolean appendCurrency);

  /**
   * Format a delta into its {@link String} representation.
   *
   * @param diffValue the difference of the metric's value
   * @param diffPercentage the relative difference of the metric, as a fraction
   * @param metricCurrency the {@link Currency} of the metric, if relevant
   * @param appendCurrency whether or not the currency symbol should be included, if relevant
   */
  public String formatDiff(double diffValue, double diffPercentage,
      @Nullable Currency metricCurrency, boolean appendCurrency);

  /**
   * Returns the maximum number of fraction digits of the metric.
   */
  public Integer getMaximumFractionDigits(@Nullable Currency metricCurrency);
}
