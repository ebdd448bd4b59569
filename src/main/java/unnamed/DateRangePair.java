package unnamed;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A pair of dates indicating the start and end of a date range.
 *
 */
public final class DateRangePair {
	public LocalDate start;
	public LocalDate end;

	public DateRangePair(LocalDate start, LocalDate end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Formats both ends with the default formatter, joined as "start - end".
	 */
	@Override
	public final String toString() {
		DateTimeFormatter formatter = DateTimeFormat.mediumDate();
		return formatter.print(start) + " - " + formatter.print(end);
	}
}
