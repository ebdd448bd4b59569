/*
 * Holds the preformatted strings for one earnings row and the style used to draw its change
 * against an earlier period. Each item is built once through the constructor and read only through
 * getters, since there are no setters. DeltaLabelStyle bundles the three Android resource ids a
 * view needs to draw the delta symbol and the delta text.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.R;

/**
 * Container for all data needed for a report row
 */
public class EarningsItem {
  /**
   * The style of the delta label (positive, negative or neutral).
   */
  public enum DeltaLabelStyle {
    /**
     * Each constant carries, in order, a string resource for the symbol, a style for that symbol
     * and a style for the delta text, and the constructor stores them in that same order.
     */
    NEGATIVE(R.string.negative_diff_symbol,
             R.style.negative_diff_symbol_style,
             R.style.negative_diff_style),
    POSITIVE(R.string.positive_diff_symbol,
             R.style.positive_diff_symbol_style,
             R.style.positive_diff_style),
    NO_CHANGE(R.string.no_diff_symbol,
             R.style.no_diff_symbol_style,
             R.style.no_diff_style),
    /**
     * NO_STYLE uses the empty string resource for its symbol, with the revenue styles instead of a
     * diff style.
     */
    NO_STYLE(R.string.empty, R.style.fact_revenue_diff_symbol,
             R.style.fact_revenue_diff);

    private int symbolId;
    private int symbolStyleId;
    private int styleId;

    private DeltaLabelStyle(int symbolId, int symbolStyleId, int styleId) {
      this.symbolId = symbolId;
      this.symbolStyleId = symbolStyleId;
      this.styleId = styleId;
    }

    public int getSymbolId() {
      return symbolId;
    }

    public int getStyleId() {
      return styleId;
    }

    public int getSymbolStyleId() {
      return symbolStyleId;
    }
  };

  private String earningsString;

  private String earningsDeltaString;

  private String timePeriodString;

  private String vsTimePeriodString;

  private DeltaLabelStyle deltaLabelStyle;

  public EarningsItem(String earningsString,
                      String earningsDeltaString,
                      String timePeriodString,
                      String vsTimePeriodString,
                      DeltaLabelStyle deltaLabelStyle) {
    this.earningsString = earningsString;
    this.earningsDeltaString = earningsDeltaString;
    this.timePeriodString = timePeriodString;
    this.vsTimePeriodString = vsTimePeriodString;
    this.deltaLabelStyle = deltaLabelStyle;
  }

  public String getEarningsString() {
    return earningsString;
  }

  public String getEarningsDeltaString() {
    return earningsDeltaString;
  }

  public String getTimePeriodString() {
    return timePeriodString;
  }

  public String getVsTimePeriodString() {
    return vsTimePeriodString;
  }

  public DeltaLabelStyle getDeltaLabelStyle() {
    return deltaLabelStyle;
  }

}
