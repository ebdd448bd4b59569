/*
 * Formats money amounts for display with the locale's currency format, with or without the
 * currency symbol, and builds change text that pairs an amount with a bracketed percentage in the
 * reading order of the locale.
 */
package unnamed;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Wraps the system {@link java.text.NumberFormat} for display.
 */
public final class CurrencyFormatter implements ValueFormatter {
  private Locale locale;
  private Context context;

  public CurrencyFormatter(Locale locale, Context context) {
    this.locale = locale;
    this.context = context;
  }

  @Override
  public String formatValue(double value, Currency currency, boolean withCurrencyCode) {
    NumberFormat format = NumberFormat.getCurrencyInstance(locale);

    if (withCurrencyCode) {
      format.setCurrency(currency);
    } else {
      // The cast relies on the locale's currency instance being a DecimalFormat; blanking its
      // symbol leaves only the number with the locale's grouping and decimal marks.
      DecimalFormat decimalFormat = (DecimalFormat) format;
      DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
      symbols.setCurrencySymbol("");
      decimalFormat.setDecimalFormatSymbols(symbols);
    }

    // Setting both bounds to the currency's default digits gives, e.g., two decimals for USD and
    // none for JPY.
    format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
    format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
    return format.format(value);
  }

  @Override
  public String formatSigned(
      double absMetric, double relMetric, Currency currency, boolean showCurrencyCode) {
    // Both inputs are made non-negative, so the text carries no minus sign and the direction of
    // the change has to be shown some other way.
    double absValue = Math.abs(absMetric);
    double relativeValue = Math.abs(relMetric);

    final String costText = formatValue(absValue, currency, showCurrencyCode);

    final String ratioText = "(" + CommonUtils.formatPercent(relativeValue, context, locale) + ")";

    // With cost "$1.50" and ratio "(3%)" this gives "$1.50 (3%)", or "(3%) $1.50" for a
    // right-to-left locale.
    return CommonUtils.isRightToLeft(locale)
        ? ratioText + " " + costText : costText + " " + ratioText;

  }

  @Override
  public Integer getFractionDigits(Currency currency) {
    return currency.getDefaultFractionDigits();
  }
}
