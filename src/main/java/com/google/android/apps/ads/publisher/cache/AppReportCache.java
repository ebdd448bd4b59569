/*
 * Groups the app's report caches: one overview cache, one alerts cache and a top-list cache per
 * report id built on demand. Invalidate clears all of them at once.
 */
package com.google.android.apps.ads.publisher.cache;

import com.google.api.client.util.Maps;

import java.util.Map;

/**
 * Cache responsible for storing overview, top list and alert reports.
 */
public class AppReportCache {
  private Map<Integer, TopListReportsCache> mTopListReportCache;
  private OverviewReportCache mOverviewCache;
  private AlertsCache mAlertsCache;

  public AppReportCache() {
    mTopListReportCache = Maps.newHashMap();
    mOverviewCache = new OverviewReportCache();
    mAlertsCache = new AlertsCache();
  }

  public void invalidate() {
    // Only top-list caches already created are cleared, and the map keeps them for later lookups.
    for (TopListReportsCache cache : mTopListReportCache.values()) {
      cache.invalidate();
    }
    mOverviewCache.invalidate();
    mAlertsCache.invalidate();
  }

  public TopListReportsCache getTopListReportsCache(int reportId) {
    TopListReportsCache cache = mTopListReportCache.get(reportId);
    // A report id seen for the first time gets a fresh empty cache, so this never returns null.
    if (cache == null) {
      cache = new TopListReportsCache();
      mTopListReportCache.put(reportId, cache);
    }

    return cache;
  }

  public OverviewReportCache getOverviewReportCache() {
    return mOverviewCache;
  }

  public AlertsCache getAlertsCache() {
    return mAlertsCache;
  }
}
