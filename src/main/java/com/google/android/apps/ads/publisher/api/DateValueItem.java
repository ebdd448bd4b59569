/*
 * Pairs a date-time with a metric value. Items are ordered by calendar day only, so two items on
 * the same day with different times compare as equal; DateValueReport sorts its items with this
 * ordering.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import org.joda.time.LocalDateTime;

/**
 * Simple container class that represents a value for a specific day.
 */
public class DateValueItem extends Pair<LocalDateTime, Double> implements Comparable<DateValueItem> {

  public DateValueItem(LocalDateTime date, double value) {
    super(date, value);
  }

  public LocalDateTime getDate() {
    return first;
  }

  public double getValue() {
    return second.doubleValue();
  }

  @Override
  public int compareTo(DateValueItem another) {
    return getDate().toLocalDate().compareTo(another.getDate().toLocalDate());
  }

  @Override
  public String toString() {
    return getDate().toString() + ": " + getValue();
  }
}
