/*
 * Parses date strings with Joda formatters, either to the day or to the month only.
 */
package unnamed;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateParser {

  static {
    DateTimeFormat.forPattern(
        "yyyy-MM-dd HH:mm:ss");
    DateTimeFormat.forPattern(
        "yyyy-MM-dd HH:mm:ss.SSS");
  }

  private static final DateTimeFormatter dayFormat = DateTimeFormat.forPattern(
      "yyyy-MM-dd");
  private static final DateTimeFormatter monthFormat = DateTimeFormat.forPattern(
      "yyyy-MM");

  /**
   * Tries to parse a yyyy-MM-dd date, and then a yyyy-MM date.
   */
  public static LocalDateTime parseDate(String date) {
    // If the day pattern fails, the month pattern is tried, and any exception it throws reaches
    // the caller. A yyyy-MM input yields the first of that month at midnight.
    try {
      return dayFormat.parseLocalDateTime(date);
    } catch (Exception e) {
      return monthFormat.parseLocalDateTime(date);
    }
  }

}
