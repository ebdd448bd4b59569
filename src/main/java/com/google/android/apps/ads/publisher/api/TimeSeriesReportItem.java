package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import org.joda.time.LocalDateTime;

/**
 * Represents a single point on a time series report. Can compare items and format them for toString
 * currently date only items are supported
 */
public class TimeSeriesReportItem
    extends Pair<LocalDateTime, Double> implements Comparable<TimeSeriesReportItem> {
  public TimeSeriesReportItem(LocalDateTime date, double value) {
    super(date, value);
  }

  public LocalDateTime getDate() {
    return this.first;
  }

  public double getValue() {
    return this.second;
  }

  @Override
  public int compareTo(TimeSeriesReportItem another) {
    // Orders by calendar date only; time of day and value are ignored, so two items on the same
    // day compare as 0.
    return getDate().toLocalDate().compareTo(another.getDate().toLocalDate());
  }

  @Override
  public String toString() {
    return getDate().toString() + ": " + getValue();
  }
}
