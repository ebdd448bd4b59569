/*
 * Lists report metrics, each flagged as a count or a ratio; only the count flag is stored, and the
 * time series loader passes it to its axis label formatter.
 */
package unnamed;

/**
 * The various metrics that can be supplied for a performance report.
 *
 */
public enum Metric {
	EARNINGS(false, false),
	PAGE_VIEWS(true, false),
	MATCHED_AD_REQUESTS(true, false),
	CLICKS(true, false),
	PAGE_VIEWS_CTR(false, true),
	MATCHED_AD_REQUESTS_CTR(false, true),
	COST_PER_CLICK(false, true),
	PAGE_VIEWS_RPM(false, true),
	MATCHED_AD_REQUESTS_RPM(false, true),
	AD_REQUESTS_COVERAGE(false, true);

	private static Metric[] VALUES =
			new Metric[]{EARNINGS,
					PAGE_VIEWS,
					MATCHED_AD_REQUESTS,
					CLICKS,
					PAGE_VIEWS_CTR,
					MATCHED_AD_REQUESTS_CTR,
					COST_PER_CLICK,
					PAGE_VIEWS_RPM,
					MATCHED_AD_REQUESTS_RPM,
					AD_REQUESTS_COVERAGE};
	public boolean isCount;

	public static Metric parse(String value) {
		// Throws IllegalArgumentException for a name that matches no constant and
		// NullPointerException for null.
		return valueOf(Metric.class, value);
	}

	private Metric(boolean isCount, boolean isRatio) {
		this.isCount = isCount;
	}
}
