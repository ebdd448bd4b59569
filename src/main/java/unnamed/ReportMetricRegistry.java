package unnamed;

import java.util.List;

/**
 * Defines the {@link Metric}s that should be used for each {@link ContentType}.
 */
public final class ReportMetricRegistry {
  /**
   * Shared by the account-wide and the top-N breakdowns that are not ad-specific; includes the
   * page-view metrics.
   */
  private static ImmutableLists<Metric> generalMetrics =
      ImmutableLists.of(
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
   * Used for the ad-specific breakdowns: drops the page-view metrics and adds
   * AD_REQUESTS_COVERAGE.
   */
  private static ImmutableLists<Metric> adMetrics =
      ImmutableLists.of(
          Metric.EARNINGS,
          Metric.MATCHED_AD_REQUESTS,
          Metric.CLICKS,
          Metric.MATCHED_AD_REQUESTS_CTR,
          Metric.COST_PER_CLICK,
          Metric.MATCHED_AD_REQUESTS_RPM,
          Metric.AD_REQUESTS_COVERAGE);

  /**
   * Each list instance is shared by several keys, so OVERVIEW and TOP_SITES, for example, get the
   * same list object back.
   */
  private static ImmutableMap<ContentType, List<Metric>> metricsByContentType =
      ListUtils.checkNotNull((new ImmutableMapBuilder())
          .put(ContentType.OVERVIEW, generalMetrics)
          .put(ContentType.ENTIRE_ACCOUNT, generalMetrics)
          .put(ContentType.TOP_PRODUCTS, generalMetrics)
          .put(ContentType.TOP_SITES, generalMetrics)
          .put(ContentType.TOP_COUNTRIES, generalMetrics)
          .put(ContentType.TOP_URL_CHANNELS, generalMetrics)
          .put(ContentType.TOP_CUSTOM_CHANNELS, generalMetrics)
          .put(ContentType.TOP_PLATFORMS, generalMetrics)
          .put(ContentType.TOP_AD_UNITS, adMetrics)
          .put(ContentType.TOP_AD_SIZES, adMetrics)
          .put(ContentType.TOP_AD_TYPES, adMetrics)
          .put(ContentType.TOP_AD_NETWORKS, adMetrics)
          .put(ContentType.TOP_TARGETING_TYPES, adMetrics)
          .put(ContentType.TOP_BID_TYPES, adMetrics)
          .build());

  /** Returns the list of supported {@link Metric}s for the given content type. */
  public static List<Metric> metricsFor(ContentType contentType) {
    // Only the content types put above have an entry.
    return metricsByContentType.get(contentType);
  }
}
