/*
 * Turns chart dates into labels using the date pattern carried by an IntervalOption, printed in
 * the default locale captured when the formatter is built.
 */
package unnamed;

import com.google.android.apps.ads.publisher.ui.chart.ChartDimensionFormatter;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Locale;

/**
 * Formats dates with the pattern of an interval option in the default locale.
 */
public final class LocalizedDateFormatter implements ChartDimensionFormatter<LocalDateTime> {
  private IntervalOption formatSettings;
  private Locale locale;

  public LocalizedDateFormatter(IntervalOption formatSettings) {
    this.formatSettings = formatSettings;
    this.locale = Locale.getDefault();
  }

  @Override
  public String format(LocalDateTime value) {
    // Null yields an empty label, and with no pattern the date's ISO form from toString is used.
    if (value == null) {
      return "";
    }

    String format = formatSettings.format;

    if (format == null) {
      return value.toString();
    }

    return DateTimeFormat.forPattern(format).withLocale(locale).print(value);
  }
}
