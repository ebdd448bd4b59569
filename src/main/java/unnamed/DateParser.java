package unnamed;

public final class DateParser {

  static {
    DateFormats.forPattern(
        "yyyy-MM-dd HH:mm:ss");
    DateFormats.forPattern(
        "yyyy-MM-dd HH:mm:ss.SSS");
  }

  private static final DateFormatter medFormat = DateFormats.forPattern(
      "yyyy-MM-dd");
  private static final DateFormatter shortFormat = DateFormats.forPattern(
      "yyyy-MM");

  /**
   * Tries to parse a yyyy-MM-dd date, and then a yyyy-MM date.
   */
  public static DateValue parseDate(String date) {
    // Falls back to yyyy-MM when yyyy-MM-dd throws; a failure of the second parse propagates to
    // the caller.
    try {
      return medFormat.parse(date);
    } catch (Exception e) {
      return shortFormat.parse(date);
    }
  }

}
