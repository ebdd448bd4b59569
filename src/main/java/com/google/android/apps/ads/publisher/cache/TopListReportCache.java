/*
 * Holds one aggregated earnings summary, the top list for a single date period, with the time it
 * was stored.
 */
package com.google.android.apps.ads.publisher.cache;

import com.google.android.apps.ads.publisher.api.AggregatedEarningsSummary;

import org.joda.time.DateTimeUtils;

/**
 * Cache responsible for storing a certain top list report.
 */
public class TopListReportCache implements Cache<AggregatedEarningsSummary> {
  private AggregatedEarningsSummary mReport;
  private long mTimestamp;

  @Override
  public AggregatedEarningsSummary get() {
    return mReport;
  }

  @Override
  public void put(AggregatedEarningsSummary report) {
    mReport = report;
    mTimestamp = DateTimeUtils.currentTimeMillis();
  }

  @Override
  public void invalidate() {
    mReport = null;
    // Zero rather than the current time, so an invalidated entry reads older than any stored one.
    mTimestamp = 0;
  }

  @Override
  public long getTimestamp() {
    return mTimestamp;
  }
}
