/*
 * Keeps one list of account alerts in memory with the time it was stored. Put records the time,
 * and invalidate clears both, so get returns null and the timestamp reads zero.
 */
package com.google.android.apps.ads.publisher.cache;

import com.google.api.services.adsense.model.Alert;

import java.util.List;

import org.joda.time.DateTimeUtils;

/**
 * Cache responsible for storing a list of account alerts.
 */
public class AlertsCache implements Cache<List<Alert>> {
  private List<Alert> mAlerts;
  private long mTimestamp;

  @Override
  public List<Alert> get() {
    return mAlerts;
  }

  @Override
  public void put(List<Alert> report) {
    mAlerts = report;
    mTimestamp = DateTimeUtils.currentTimeMillis();
  }

  @Override
  public void invalidate() {
    mAlerts = null;
    mTimestamp = 0;
  }

  @Override
  public long getTimestamp() {
    return mTimestamp;
  }
}
