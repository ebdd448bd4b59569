/*
 * Formats counts as locale-grouped whole numbers, ignoring the currency and the chart flag.
 * formatSigned puts the value's magnitude beside the magnitude of its relative change, in an order
 * that follows the locale's text direction.
 */
package unnamed;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class IntegerFormatter implements ValueFormatter {
  private Locale locale;
  private Context context;

  public IntegerFormatter(Locale locale, Context context) {
    this.locale = locale;
    this.context = context;
  }

  @Override public final String formatValue(double value, Currency currency, boolean forChart) {
    // The integer instance rounds half-even, so 2.5 becomes "2" and 3.5 becomes "4".
    return NumberFormat.getIntegerInstance(locale).format(value);
  }

  @Override
  public final String formatSigned(double value, double delta, Currency currency,
                                   boolean forChart) {
    // Math.abs drops the sign of both value and delta, so only magnitudes are shown.
    String formattedValue = formatValue(Math.abs(value), currency, forChart);
    String percent = CommonUtils.formatPercent(Math.abs(delta), context, locale);
    String bracketedPercent = "(" + percent + ")";

    if (CommonUtils.isRightToLeft(locale)) {
      return bracketedPercent + " " + formattedValue;
    } else {
      return formattedValue + " " + bracketedPercent;
    }
  }

  @Override public final Integer getFractionDigits(Currency currency) {
    return 0;
  }
}
