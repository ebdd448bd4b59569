package unnamed;

public final class DateRanges {
  
  private static final String TIME_ZONE = "America/Los_Angeles";

  static {
    TimeZones.forId(TIME_ZONE);
  }

  public static DateInstant nextDay(DateInstant start) {
    return start.plusDays(1);
  }

  public static DateInstant startOfDay(DateInstant day) {
    return day.withMillis(day.chronology.dayField().set(day.millis, 1));
  }

  /**
   * Normalised with startOfDay before stepping back, unlike previousDayStart.
   */
  public static DateInstant previousDay(DateInstant start) {
    return startOfDay(start).minusDays(1);
  }

  public static DateInstant startOfTwoDaysAgo(DateInstant start) {
    return startOfDay(start).minusDays(2);
  }

  public static DateInstant startOfDayRounded(DateInstant start) {
    return startOfDay(start).minusDays(1).plusDays(1);
  }

  public static DateInstant startOfTomorrow(DateInstant start) {
    return startOfDay(start).plusDays(1);
  }

  public static DateInstant nextWeek(DateInstant start) {
    return start.plusDays(7);
  }

  public static DateInstant nextThirtyDays(DateInstant start) {
    return start.plusDays(30);
  }

  public static DateInstant startOfWeek(DateInstant start) {
    // Moves one day forward before setting the week-day field to 1, so the result is relative to
    // the day after start.
    DateInstant nextDay = nextDay(start);
    return nextDay.withMillis(nextDay.chronology.weekDayField().set(nextDay.millis, 1));
  }

  /**
   * Keeps the time of day of start.
   */
  public static DateInstant previousDayStart(DateInstant start) {
    return (start.minusDays(1));
  }
}
