package com.google.android.apps.ads.publisher.api;

/**
 * Definitions of metrics available for queries.
 */
public enum Metric {
  /** Earnings for the specified period, in the units of {@link Currency}. */
  EARNINGS(false /* not integer */, false /* not ratio */),
  /** Number of pages viewed during the specified period. */
  PAGE_VIEWS(true /* is integer */, false /* not ratio */),
  /** Number of ad units with matching content that were shown to users during the specified period. */
  MATCHED_AD_REQUESTS(true /* is integer */, false /* not ratio */),
  /** Number of times users clicked on ads shown for the specified period. */
  CLICKS(true /* is integer */, false /* not ratio */),

  /** Clicks per page view (PAGE_VIEWS), in percents. */
  PAGE_VIEWS_CTR(false /* not integer */, true /* is ratio */),
  /**
   * Clicks per matching page view (MATCHED_AD_REQUESTS), in percents.
   */
  MATCHED_AD_REQUESTS_CTR(false /* not integer */, true /* is ratio */),

  /** Earnings per click, in the units of {@link Currency}. */
  COST_PER_CLICK(false /* not integer */, true /* is ratio */),

  /** Page views revenue per mille (CPM). */
  PAGE_VIEWS_RPM(false /* not integer */, true /* is ratio */),
  /** Matching page views revenue per mille (CPM). */
  MATCHED_AD_REQUESTS_RPM(false /* not integer */, true /* is ratio */),
  /**
   * The percentage of all ad units with matching content shown to users compared to ad units with
   * matching content returned by the ad server, in percents.
   */
  AD_REQUESTS_COVERAGE(false /* not integer */, true /* is ratio */);

  /** @see {@link #isIntegerType()} */
  private boolean isIntegerType;
  /** @see {@link #isRatio()} */
  private boolean isRatio;

  /**
   * Each constant states whether its values are whole numbers and whether it is a ratio. In the
   * table above, no metric is both. Report constructors parse stored METRIC text with valueOf, so
   * renaming a constant stops rows written under the old name from loading.
   */
  private Metric(boolean isIntegerType, boolean isRatio) {
    this.isIntegerType = isIntegerType;
    this.isRatio = isRatio;
  }

  /**
   * Returns whether this metric use integer values.
   */
  public boolean isIntegerType() {
    return isIntegerType;
  }

  /**
   * Returns whether this metric represents a ratio of two quantities, and therefore is represented
   * as a percentage.
   */
  public boolean isRatio() {
    return isRatio;
  }
}
