/*
 * Maps each date period to its own top-list report cache. An empty cache is created the first time
 * a period is asked for, and invalidate can clear every cache made so far.
 */
package com.google.android.apps.ads.publisher.cache;

import com.google.android.apps.ads.publisher.api.AggregatedEarningsSummary;
import com.google.android.apps.ads.publisher.util.DatePeriod;

import java.util.EnumMap;
import java.util.Map;

/**
 * Cache responsible for storing top list reports, one per date period.
 */
public class TopListReportsCache {
  private Map<DatePeriod, Cache<AggregatedEarningsSummary>> mReportCaches;

  public TopListReportsCache() {
    // EnumMap rejects null keys, so getCache(null) throws when it tries to store the new cache.
    mReportCaches = new EnumMap<DatePeriod, Cache<AggregatedEarningsSummary>>(DatePeriod.class);
  }

  public Cache<AggregatedEarningsSummary> getCache(DatePeriod datePeriod) {
    Cache<AggregatedEarningsSummary> cache = mReportCaches.get(datePeriod);
    if (cache == null) {
      cache = new TopListReportCache();
      mReportCaches.put(datePeriod, cache);
    }

    return cache;
  }

  public void invalidate() {
    for (Cache<AggregatedEarningsSummary> cache : mReportCaches.values()) {
      cache.invalidate();
    }
  }
}
