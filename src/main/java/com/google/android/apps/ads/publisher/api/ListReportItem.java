/*
 * Holds one list-report row: unit id, display name, numeric value and currency, with the name and
 * value also stored as the Pair's first and second. Items compare by value alone, which ListReport
 * uses for its descending ranking.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import java.util.Currency;

/**
 * An item for a list-type report.
 */
public class ListReportItem extends Pair<String, Double> implements Comparable<ListReportItem>,
    MonetaryReport {
  private String mName;
  private String mUnitId;
  private double mValue;
  private Currency mCurrency;

  public ListReportItem(String unitId, String name, double value, Currency currency) {
    super(name, value);
    this.mUnitId = unitId;
    this.mName = name;
    this.mValue = value;
    this.mCurrency = currency;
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
  public int compareTo(ListReportItem another) {
    return Double.compare(mValue, another.mValue);
  }
}
