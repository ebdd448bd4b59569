/*
 * Formats count metrics as locale-grouped whole numbers and deltas as an unsigned number with a
 * bracketed percentage, ordered for the locale's text direction.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;

import com.google.android.apps.ads.publisher.util.LocaleUtil;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formatter for integer attributes.
 */
public class IntegerFormatter implements MetricFormatter {

  private Locale mLocale;
  private Context mContext;

  public IntegerFormatter(Locale locale, Context context) {
    mLocale = locale;
    mContext = context;
  }

  @Override
  public String formatValue(double value, Currency currency, boolean currencySymbol) {
    // The integer instance rounds away any fraction with half-even rounding, so 2.5 shows as 2 and
    // 3.5 as 4; the currency arguments are ignored.
    NumberFormat numberFormat = NumberFormat.getIntegerInstance(mLocale);
    return numberFormat.format(value);
  }

  @Override
  public String formatDiff(double diffValue, double diffPercentage, Currency currency,
      boolean currencySymbol) {
    String number = formatValue(Math.abs(diffValue), currency, currencySymbol);
    String percentage = DeltaFormatter.formatPercentage(Math.abs(diffPercentage), mContext, mLocale);
    String percentageString = "(" + percentage + ")";

    if (LocaleUtil.isRtl(mLocale)) {
      return percentageString + " " + number;
    } else {
      return number + " " + percentageString;
    }
  }

  @Override
  public Integer getMaximumFractionDigits(Currency metricCurrency) {
    // Matches the whole-number output of formatValue.
    return 0;
  }

}
