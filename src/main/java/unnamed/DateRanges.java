/*
 * Static helpers that shift Joda LocalDate values by whole days or to month and week boundaries,
 * each returning a new immutable date.
 */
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

  public static LocalDate dayBeforeMonthStart(LocalDate start) {
    // Last day of the previous month, so any start in March gives the last day of February.
    return startOfMonth(start).minusDays(1);
  }

  public static LocalDate twoDaysBeforeMonthStart(LocalDate start) {
    return startOfMonth(start).minusDays(2);
  }

  public static LocalDate dayAfterPreviousMonthEnd(LocalDate start) {
    // Stepping back one day and forward again lands on the first day of the start's own month.
    return startOfMonth(start).minusDays(1).plusDays(1);
  }

  public static LocalDate dayAfterMonthStart(LocalDate start) {
    return startOfMonth(start).plusDays(1);
  }

  public static LocalDate weekAfter(LocalDate start) {
    return start.plusDays(7);
  }

  public static LocalDate thirtyDaysAfter(LocalDate start) {
    return start.plusDays(30);
  }

  public static LocalDate startOfWeekOfNextDay(LocalDate start) {
    LocalDate nextDay = nextDay(start);
    // withDayOfWeek(1) is Monday in Joda's ISO numbering. A Sunday start therefore gives the
    // following Monday, since the next day opens a new week.
    return nextDay.withDayOfWeek(1);
  }

  public static LocalDate dayBefore(LocalDate start) {
    return start.minusDays(1);
  }
}
