/*
 * Maps each report type to the ordered list of metrics shown for it: site-level types get the
 * general list, ad-level types the ad list, and metricsFor looks a type up in that fixed table.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

/**
 * Defines the {@link Metric}s that should be used for each {@link ReportType}.
 */
public final class ReportMetricRegistry {
  private static ImmutableList<Metric> generalMetrics =
      ImmutableList.of(
          Metric.EARNINGS,
          Metric.PAGE_VIEWS,
          Metric.MATCHED_AD_REQUESTS,
          Metric.CLICKS,
          Metric.PAGE_VIEWS_CTR,
          Metric.MATCHED_AD_REQUESTS_CTR,
          Metric.COST_PER_CLICK,
          Metric.PAGE_VIEWS_RPM,
          Metric.MATCHED_AD_REQUESTS_RPM);


  /**
   * Same as the general list without the three page-view metrics, with ad request coverage added
   * at the end.
   */
  private static ImmutableList<Metric> adMetrics =
      ImmutableList.of(
          Metric.EARNINGS,
          Metric.MATCHED_AD_REQUESTS,
          Metric.CLICKS,
          Metric.MATCHED_AD_REQUESTS_CTR,
          Metric.COST_PER_CLICK,
          Metric.MATCHED_AD_REQUESTS_RPM,
          Metric.AD_REQUESTS_COVERAGE);

  /**
   * Both lists must be declared above this field, since static fields initialize in textual order
   * and a null value makes the builder's put throw; a key added twice makes build throw, so each
   * ReportType may appear once.
   */
  private static ImmutableMap<ReportType, List<Metric>> metricsByContentType =
      Preconditions.checkNotNull((new ImmutableMap.Builder())
          .put(ReportType.OVERVIEW, generalMetrics)
          .put(ReportType.ENTIRE_ACCOUNT, generalMetrics)
          .put(ReportType.TOP_PRODUCTS, generalMetrics)
          .put(ReportType.TOP_SITES, generalMetrics)
          .put(ReportType.TOP_COUNTRIES, generalMetrics)
          .put(ReportType.TOP_URL_CHANNELS, generalMetrics)
          .put(ReportType.TOP_CUSTOM_CHANNELS, generalMetrics)
          .put(ReportType.TOP_PLATFORMS, generalMetrics)
          .put(ReportType.TOP_AD_UNITS, adMetrics)
          .put(ReportType.TOP_AD_SIZES, adMetrics)
          .put(ReportType.TOP_AD_TYPES, adMetrics)
          .put(ReportType.TOP_AD_NETWORKS, adMetrics)
          .put(ReportType.TOP_TARGETING_TYPES, adMetrics)
          .put(ReportType.TOP_BID_TYPES, adMetrics)
          .build());

  /** Returns the list of supported {@link Metric}s for the given content type. */
  public static List<Metric> metricsFor(ReportType contentType) {
    // Returns null for any report type not listed in the map.
    return metricsByContentType.get(contentType);
  }
}
