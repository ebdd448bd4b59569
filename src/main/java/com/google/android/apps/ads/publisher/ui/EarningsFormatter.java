/*
 * Formats money metrics in the given locale with the currency's own fraction digits, and formats
 * deltas as an unsigned amount followed by a bracketed percentage, in reverse order for
 * right-to-left locales.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;

import com.google.android.apps.ads.publisher.util.LocaleUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formatter for currency attributes.
 */
public class EarningsFormatter implements MetricFormatter {

  private Locale mLocale;
  private Context mContext;

  public EarningsFormatter(Locale locale, Context context) {
    mLocale = locale;
    mContext = context;
  }

  @Override
  public String formatValue(double value, Currency currency, boolean currencySymbol) {
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(mLocale);
    if (currencySymbol) {
      currencyFormatter.setCurrency(currency);
    } else {
      // Hiding the symbol needs DecimalFormat access, so this relies on the locale's currency
      // instance being a DecimalFormat.
      DecimalFormat df = ((DecimalFormat) currencyFormatter);
      DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
      // Only the symbol is blanked; grouping, decimal separator and the locale's symbol position
      // still apply.
      symbols.setCurrencySymbol("");
      df.setDecimalFormatSymbols(symbols);
    }

    // Fixing both bounds to the currency default makes 3.5 in a two-digit currency read 3.50, and
    // a zero-digit currency show no decimals.
    currencyFormatter.setMinimumFractionDigits(currency.getDefaultFractionDigits());
    currencyFormatter.setMaximumFractionDigits(currency.getDefaultFractionDigits());
    return currencyFormatter.format(value);
  }

  @Override
  public String formatDiff(double diffValue, double diffPercentage, Currency currency,
      boolean currencySymbol) {
    // Both parts use absolute values, so the text carries no sign and the direction must be shown
    // some other way.
    String earnings = formatValue(Math.abs(diffValue), currency, currencySymbol);
    String percentage = DeltaFormatter.formatPercentage(Math.abs(diffPercentage), mContext, mLocale);
    String percentageString = "(" + percentage + ")";

    if (LocaleUtil.isRtl(mLocale)) {
      return percentageString + " " + earnings;
    } else {
      return earnings + " " + percentageString;
    }
  }

  @Override
  public Integer getMaximumFractionDigits(Currency metricCurrency) {
    return metricCurrency.getDefaultFractionDigits();
  }
}
