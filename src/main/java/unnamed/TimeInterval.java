/*
 * Chooses how report rows are grouped, by day, week or month, each carrying a one-unit Joda
 * period, from the length of a date range. fromDatePeriod uses the given range when there is one;
 * otherwise it builds a range from the preset, relative to today, through DateRanges helpers. It
 * then counts the range's days inclusively and picks the interval from two thresholds.
 */
package unnamed;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.ReadablePeriod;
import org.joda.time.Weeks;

/** The supported time intervals by which to group our report data. */
public enum TimeInterval {
  DATE(Days.ONE),
  WEEK(Weeks.ONE),
  MONTH(Months.ONE);

  /** The period unit used in reports with this time interval. */
  public ReadablePeriod period;

  /**
   * @param period the period unit used in reports with this time interval.
   */
  private TimeInterval(ReadablePeriod period) {
    this.period = period;
  }

  /**
   * Returns a {@link TimeInterval} suited to the length of the date range. When no range is given,
   * it is derived from {@code datePeriod}.
   */
  public static TimeInterval fromDatePeriod(DateRangePreset datePeriod, DateRangePair dateRange,
      LocalDate maxDate) {
    // A non-null range wins: datePeriod and maxDate are then ignored.
    if (dateRange == null) {
      // Today in the default time zone, read once so every branch uses the same date; a null
      // datePeriod makes the switch throw NullPointerException.
      LocalDate maxIncludedDate = new LocalDate();
      switch (datePeriod) {
        case TODAY:
          dateRange = new DateRangePair(maxIncludedDate, maxIncludedDate);
          break;
        case YESTERDAY: {
          LocalDate date = DateRanges.nextDay(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.nextDay(maxIncludedDate));
          break;
        }
        case LAST_7_DAYS: {
          LocalDate date = DateRanges.weekAfter(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.nextDay(maxIncludedDate));
          break;
        }
        case THIS_MONTH: {
          LocalDate date = DateRanges.startOfMonth(maxIncludedDate);
          dateRange = new DateRangePair(date, maxIncludedDate);
          break;
        }
        case LAST_30_DAYS: {
          LocalDate date = DateRanges.thirtyDaysAfter(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.nextDay(maxIncludedDate));
          break;
        }
        case LAST_MONTH: {
          LocalDate date = DateRanges.dayBeforeMonthStart(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.dayAfterMonthStart(maxIncludedDate));
          break;
        }
        case SAME_DAY_AS_YESTERDAY_LAST_WEEK: {
          LocalDate date = DateRanges.startOfWeekOfNextDay(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.startOfWeekOfNextDay(maxIncludedDate));
          break;
        }
        case SAME_DAY_AS_TODAY_MONTH_AGO: {
          LocalDate date = DateRanges.dayBeforeMonthStart(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.dayBefore(maxIncludedDate));
          break;
        }
        case MONTH_BEFORE_LAST: {
          LocalDate date = DateRanges.twoDaysBeforeMonthStart(maxIncludedDate);
          dateRange = new DateRangePair(date, DateRanges.dayAfterPreviousMonthEnd(maxIncludedDate));
          break;
        }
        // Here maxDate is the start of the range and today the end.
        case LIFETIME:
          dateRange = new DateRangePair(maxDate, maxIncludedDate);
          break;
        // Presets without a case, such as CUSTOM, land here.
        default:
          throw new IllegalArgumentException("Unsupported DatePeriod " + datePeriod);
      }
    }

    // The +1 counts both ends: a TODAY range gives 0 + 1 = 1 day, so DATE. Up to 119 days group by
    // day, 120 to 839 by week, 840 and over by month; January 1 to December 31 of a non-leap year
    // gives 365, so WEEK.
    int days = Days.daysBetween(dateRange.start, dateRange.end).getDays() + 1;
    return (days < 120 ? DATE : (days < 840 ? WEEK : MONTH));
  }
}
