/*
 * Formats ratios as locale percentages with at most two fraction digits, ignoring the currency and
 * the chart flag. formatSigned places the value's magnitude beside its bracketed relative change,
 * in an order that follows the locale's text direction.
 */
package unnamed;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class PercentFormatter implements ValueFormatter {
  private Locale locale;
  private Context context;

  public PercentFormatter(Locale locale, Context context) {
    this.locale = locale;
    this.context = context;
  }

  @Override
  public final String formatValue(double value, Currency currency, boolean forChart) {
    // The percent instance multiplies by 100, so 0.1234 becomes "12.34%" in an English locale.
    NumberFormat formatter = NumberFormat.getPercentInstance(locale);
    formatter.setMaximumFractionDigits(getFractionDigits(currency));
    return formatter.format(value);
  }

  @Override
  public final String formatSigned(double value, double delta, Currency currency, 
                                   boolean forChart) {
    // Math.abs drops the signs of value and delta alike, so only magnitudes are shown.
    String formattedValue = formatValue(Math.abs(value), currency, forChart);
    String percent = CommonUtils.formatPercent(Math.abs(delta), context, locale);
    String bracketedPercent = "(" + percent + ")";

    if (CommonUtils.isRightToLeft(locale)) {
      return bracketedPercent + " " + formattedValue;
    } else {
      return formattedValue + " " + bracketedPercent;
    }
  }

  @Override
  public final Integer getFractionDigits(Currency currency) {
    return 2;
  }
}
