/*
 * Callback invoked with the new DatePeriod whenever the report date range changes.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.util.DatePeriod;

public interface OnDateRangeChangeListener {
  void onDateRangeChanged(DatePeriod newDate);
}
