/*
 * Lists the supported report types, each tied to the API name used as the content path for its
 * data. OVERVIEW and ENTIRE_ACCOUNT share one name, and PAYMENTS has none. Class initialization
 * first collects the non-null names into API_NAMES, then the static block fills BY_API_NAME, which
 * fromApiName reads.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the different reports supported. The type of the report
 * specifies which dimensions are grouped when calculating the report data.
 *
 */
public enum
		ReportType {
	OVERVIEW("account_total"),
	ENTIRE_ACCOUNT("account_total"),
	TOP_PRODUCTS("products"),
	TOP_CUSTOM_CHANNELS("custom_channels"),
	TOP_URL_CHANNELS("url_channels"),
	TOP_SITES("sites"),
	TOP_COUNTRIES("countries"),
	TOP_PLATFORMS("platforms"),
	TOP_AD_UNITS("ad_units"),
	TOP_AD_SIZES("ad_sizes"),
	TOP_AD_TYPES("ad_types"),
	TOP_AD_NETWORKS("ad_networks"),
	TOP_TARGETING_TYPES("targeting_types"),
	TOP_BID_TYPES("bid_types"),
	/**
	 * A null apiName keeps PAYMENTS out of API_NAMES, but the static block still maps the null key
	 * to it.
	 */
	PAYMENTS(null);

	private static ReportType[] VALUES = new ReportType[]{OVERVIEW, 
			ENTIRE_ACCOUNT, TOP_PRODUCTS, TOP_CUSTOM_CHANNELS,
			TOP_URL_CHANNELS, TOP_SITES, TOP_COUNTRIES, TOP_PLATFORMS,
			TOP_AD_UNITS, TOP_AD_SIZES, TOP_AD_TYPES, TOP_AD_NETWORKS,
			TOP_TARGETING_TYPES, TOP_BID_TYPES, PAYMENTS};
	private static Function<ReportType, String> API_NAME_FUNCTION = 
			new ApiNameFunction();
	private static Map<String, ReportType> BY_API_NAME = new HashMap<>();
	/**
	 * Holds 13 names: 14 types have one, and the shared account_total appears once.
	 */
	public static final ImmutableSet<String> API_NAMES =
			ImmutableSet.copyOf(FluentIterable.from(
					EnumSet.allOf(ReportType.class))
					.transform(API_NAME_FUNCTION)
					.filter(Predicates.notNull())
					.toList());
	public String apiName;

	public static ReportType parse(String value) {
		return valueOf(ReportType.class, value);
	}
	private ReportType(String apiName) {
		this.apiName = apiName;
	}
	public static ReportType fromApiName(String apiName) {
		return BY_API_NAME.get(apiName);
	}
	/**
	 * Maps ENTIRE_ACCOUNT to OVERVIEW through the fallthrough, and every other type returns
	 * itself.
	 */
	public final ReportType toOverview() {
		ReportType contentType = this;
		switch (this) {
			case ENTIRE_ACCOUNT:
				contentType = OVERVIEW;
			default:
				return contentType;
		}
	}

	static {
		ReportType[] values = values();
		int length = values.length;

		// Runs in declaration order, so a later type overwrites an earlier one with the same name:
		// account_total ends up mapped to ENTIRE_ACCOUNT, not OVERVIEW.
		for(int i = 0; i < length; ++i) {
			ReportType contentType = values[i];
			BY_API_NAME.put(contentType.apiName, contentType);
		}

	}
}
