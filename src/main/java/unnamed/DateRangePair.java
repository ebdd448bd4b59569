package unnamed;

/**
 * A pair of dates indicating the start and end of a date range.
 *
 */
public final class DateRangePair {
	public LocalDay start;
	public LocalDay end;

	public DateRangePair(LocalDay start, LocalDay end) {
		this.start = start;
		this.end = end;
	}

	/**
	 * Formats both ends with the default formatter, joined as "start - end".
	 */
	@Override
	public final String toString() {
		DateFormatter formatter = DateFormats.defaultFormatter();
		return formatter.format(start) + " - " + formatter.format(end);
	}
}
