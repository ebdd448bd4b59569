/*
 * Formats ratio metrics as locale percentages with up to two decimals, and deltas as an unsigned
 * percentage plus a bracketed relative change, ordered for the locale's text direction.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;

import com.google.android.apps.ads.publisher.util.LocaleUtil;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formatter for percentage attributes.
 */
public class PercentFormatter implements MetricFormatter {

  private Locale mLocale;
  private Context mContext;

  public PercentFormatter(Locale locale, Context context) {
    mLocale = locale;
    mContext = context;
  }

  @Override
  public String formatValue(double value, Currency currency, boolean currencySymbol) {
    NumberFormat percentFormatter = NumberFormat.getPercentInstance(mLocale);
    // Passes null because the digit count does not depend on currency; 0.1234 becomes 12.34% in an
    // English locale.
    percentFormatter.setMaximumFractionDigits(getMaximumFractionDigits(null));
    return percentFormatter.format(value);
  }

  @Override
  public String formatDiff(double diffValue, double diffPercentage, Currency currency,
      boolean currencySymbol) {
    // The absolute difference is itself a ratio, so it is shown as a percentage too: a change of
    // 0.05 reads 5%.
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
    // Kept equal to the precision used in formatValue.
    return 2;
  }
}
