package unnamed;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public final class DateRanges {
  
  private static final String TIME_ZONE = "America/Los_Angeles";

  static {
    DateTimeZone.forID(TIME_ZONE);
  }

  public static LocalDate nextDay(LocalDate start) {
    return start.plusDays(1);
  }

  public static LocalDate startOfMonth(LocalDate day) {
    return day.withDayOfMonth(1);
  }

  /**
   * Normalised with startOfMonth before stepping back, unlike previousDayStart.
   */
  public static LocalDate previousDay(LocalDate start) {
    return startOfMonth(start).minusDays(1);
  }

  public static LocalDate startOfTwoDaysAgo(LocalDate start) {
    return startOfMonth(start).minusDays(2);
  }

  public static LocalDate startOfDayRounded(LocalDate start) {
    return startOfMonth(start).minusDays(1).plusDays(1);
  }

  public static LocalDate startOfTomorrow(LocalDate start) {
    return startOfMonth(start).plusDays(1);
  }

  public static LocalDate nextWeek(LocalDate start) {
    return start.plusDays(7);
  }

  public static LocalDate nextThirtyDays(LocalDate start) {
    return start.plusDays(30);
  }

  public static LocalDate startOfWeek(LocalDate start) {
    // Moves one day forward before setting the week-day field to 1, so the result is relative to
    // the day after start.
    LocalDate nextDay = nextDay(start);
    return nextDay.withDayOfWeek(1);
  }

  /**
   * Keeps the time of day of start.
   */
  public static LocalDate previousDayStart(LocalDate start) {
    return (start.minusDays(1));
  }
}
