/*
 * Maps each report ContentType to the metrics offered for it, picking one of two fixed lists, and
 * exposes the lookup through forContent.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * A list of supported reports and their supported metrics.
 */
public class ReportMetricsDefinitions {
  /**
   * Used for the overview, entire-account, product, site, country, channel and platform reports;
   * it includes the page-view metrics but not AD_REQUESTS_COVERAGE.
   */
  private static final List<Metric> PAGE_VIEWS_METRICS =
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
   * Used for ad unit, size, type, network, targeting and bid type reports; it drops every
   * page-view metric and adds AD_REQUESTS_COVERAGE.
   */
  private static final List<Metric> AD_REQUESTS_METRICS =
      ImmutableList.of(
          Metric.EARNINGS,
          Metric.MATCHED_AD_REQUESTS,
          Metric.CLICKS,
          Metric.MATCHED_AD_REQUESTS_CTR,
          Metric.COST_PER_CLICK,
          Metric.MATCHED_AD_REQUESTS_RPM,
          Metric.AD_REQUESTS_COVERAGE);

  private static final Map<ContentType, List<Metric>> METRIC_MAP =
      Maps.immutableEnumMap(new ImmutableMap.Builder<ContentType, List<Metric>>()
          .put(ContentType.OVERVIEW, PAGE_VIEWS_METRICS)
          .put(ContentType.ENTIRE_ACCOUNT, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_PRODUCTS, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_SITES, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_COUNTRIES, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_URL_CHANNELS, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_CUSTOM_CHANNELS, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_PLATFORMS, PAGE_VIEWS_METRICS)
          .put(ContentType.TOP_AD_UNITS, AD_REQUESTS_METRICS)
          .put(ContentType.TOP_AD_SIZES, AD_REQUESTS_METRICS)
          .put(ContentType.TOP_AD_TYPES, AD_REQUESTS_METRICS)
          .put(ContentType.TOP_AD_NETWORKS, AD_REQUESTS_METRICS)
          .put(ContentType.TOP_TARGETING_TYPES, AD_REQUESTS_METRICS)
          .put(ContentType.TOP_BID_TYPES, AD_REQUESTS_METRICS)
          .build());

  /**
   * Returns one of the two shared immutable lists, or null for a content type not in the map.
   */
  public static List<Metric> forContent(ContentType contentType) {
    return METRIC_MAP.get(contentType);
  }

  /**
   * No instances; all access is static.
   */
  private ReportMetricsDefinitions() {
  }
}
