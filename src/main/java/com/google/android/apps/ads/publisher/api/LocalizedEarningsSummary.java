package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import java.util.Currency;
import java.util.Locale;

/**
 * The common aspect of report earnings for overall account and grouped by some
 * dimension.
 */
public interface LocalizedEarningsSummary extends Iterable<Pair<String, Double>> {

  /**
   * This is the currency of the earnings values the iterator yields.
   */
  Currency getCurrency();

  /**
   * This is the locale the summary was requested for.
   */
  Locale getLocale();
}
