package com.google.android.apps.ads.publisher.activity;

/**
 * Fragment for viewing a time series report.
 */
public class TimeSeriesReportFragment extends DateRangeReportFragment {
}
