/*
 * Stores one overall earnings overview with the time it was put. Invalidate drops the report and
 * resets the timestamp to zero.
 */
package com.google.android.apps.ads.publisher.cache;

import com.google.android.apps.ads.publisher.api.OverallEarningsOverview;

import org.joda.time.DateTimeUtils;

/**
 * Cache responsible for storing an overall earnings overview report.
 */
public class OverviewReportCache implements Cache<OverallEarningsOverview> {
  private OverallEarningsOverview mReport;
  private long mTimestamp;

  @Override
  public OverallEarningsOverview get() {
    return mReport;
  }

  @Override
  public void put(OverallEarningsOverview report) {
    mReport = report;
    // Taken in milliseconds from Joda's DateTimeUtils clock, so it follows any fixed time set
    // there.
    mTimestamp = DateTimeUtils.currentTimeMillis();
  }

  @Override
  public void invalidate() {
    mReport = null;
    mTimestamp = 0;
  }

  @Override
  public long getTimestamp() {
    return mTimestamp;
  }
}
