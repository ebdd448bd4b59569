package unnamed;

/**
 * The various date periods in the UI for the dates to display the performance
 * report data in.
 *
 */
public enum DateRangePreset {
	TODAY,
	YESTERDAY,
	LAST_7_DAYS,
	THIS_MONTH,
	LAST_30_DAYS,
	LAST_MONTH,
	SAME_DAY_AS_YESTERDAY_LAST_WEEK,
	SAME_DAY_AS_TODAY_MONTH_AGO,
	MONTH_BEFORE_LAST,
	LIFETIME,
	CUSTOM;

	/**
	 * Mirrors the declaration order; keep it in step when adding a constant.
	 */
	private static DateRangePreset[] VALUES =
			new DateRangePreset[]{TODAY,
					YESTERDAY,
					LAST_7_DAYS,
					THIS_MONTH,
					LAST_30_DAYS,
					LAST_MONTH,
					SAME_DAY_AS_YESTERDAY_LAST_WEEK,
					SAME_DAY_AS_TODAY_MONTH_AGO,
					MONTH_BEFORE_LAST,
					LIFETIME, CUSTOM};

	/**
	 * Expects the exact constant name, e.g. "LAST_7_DAYS". Any other string makes valueOf throw.
	 */
	public static DateRangePreset parse(String value) {
		return valueOf(DateRangePreset.class, value);
	}
}
