package unnamed;

import java.util.Locale;

/**
 * Formats dates with the pattern of an interval option in the default locale.
 */
public final class LocalizedDateFormatter implements ChartDataProvider<DateValue> {
  private IntervalOption formatSettings;
  private Locale locale;

  public LocalizedDateFormatter(IntervalOption formatSettings) {
    this.formatSettings = formatSettings;
    // The default locale is captured once here, so a later change of locale needs a new formatter.
    this.locale = Locale.getDefault();
  }

  @Override
  public String format(DateValue value) {
    if (value == null) {
      return "";
    }

    String format = formatSettings.format;
    Locale locale = this.locale;

    // Without a pattern, the value's own string form is used.
    if (format == null) {
      return value.toString();
    }

    PatternFormatter formatter = PatternFormats.forPattern(format);
    // Use a copy of the formatter with this locale if it has another one
    return (locale != formatter.locale && (locale == null || !locale.equals(formatter.locale))
        ? new PatternFormatter(formatter.printer, formatter.parser, locale, formatter.offsetParsed,
            formatter.chronology, formatter.zone, formatter.pivotYear, formatter.defaultYear)
        : formatter).print(value);
  }
}
