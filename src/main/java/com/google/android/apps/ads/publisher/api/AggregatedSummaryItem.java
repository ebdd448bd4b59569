/*
 * Holds one ad unit's id, name and metric value together with the report's currency. It also
 * exposes the name and value as the pair's first and second elements, and it orders items by value
 * alone.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import java.util.Currency;

public class AggregatedSummaryItem extends Pair<String, Double> implements
    Comparable<AggregatedSummaryItem>, MonetaryReport {

  private Currency mCurrency;
  private String mName;
  private String mUnitId;
  private double mValue;

  public AggregatedSummaryItem(String unitId, String name, double value, Currency currency) {
    super(name, value);
    mUnitId = unitId;
    mName = name;
    mValue = value;
    mCurrency = currency;
  }

  public String getUnitId() {
    return mUnitId;
  }

  public String getName() {
    return mName;
  }

  public double getValue() {
    return mValue;
  }

  @Override
  public Currency getCurrency() {
    return mCurrency;
  }

  @Override
  public int compareTo(AggregatedSummaryItem another) {
    // Ties and ordering follow Double.compare, so equal values compare as 0 and a report can sort
    // units by performance.
    return Double.compare(mValue, another.mValue);
  }
}
