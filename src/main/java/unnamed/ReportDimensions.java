/*
 * Builds once, at class load, an immutable map from each report type to the dimensions it groups
 * by: an empty list for OVERVIEW and ENTIRE_ACCOUNT, and a two-entry list for every other type,
 * usually a code or id followed by its name.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

/**
 * Maps each type of report to the dimensions required to generate it.
 *
 */
public final class ReportDimensions {
	/**
	 * ImmutableMap.Builder rejects duplicate keys when build runs, so listing a report type twice
	 * fails class initialization. A type missing from the map returns null on lookup.
	 */
	public static final  ImmutableMap<ReportType, List<Dimension>>
		DIMENSIONS_BY_REPORT_TYPE = Preconditions.checkNotNull(
			(new ImmutableMap.Builder())
				.put(ReportType.OVERVIEW, ImmutableList.of())
				.put(ReportType.ENTIRE_ACCOUNT, ImmutableList.of())
				.put(ReportType.TOP_PRODUCTS,
					ImmutableList.of(Dimension.PRODUCT_CODE,
							Dimension.PRODUCT_NAME))
				.put(ReportType.TOP_SITES,
					ImmutableList.of(Dimension.DOMAIN_NAME,
							Dimension.DOMAIN_NAME))
				.put(ReportType.TOP_COUNTRIES,
					ImmutableList.of(Dimension.COUNTRY_CODE,
							Dimension.COUNTRY_NAME))
				.put(ReportType.TOP_URL_CHANNELS,
					ImmutableList.of(Dimension.URL_CHANNEL_ID,
							Dimension.URL_CHANNEL_NAME))
				.put(ReportType.TOP_CUSTOM_CHANNELS,
					ImmutableList.of(Dimension.CUSTOM_CHANNEL_ID,
							Dimension.CUSTOM_CHANNEL_NAME))
				.put(ReportType.TOP_PLATFORMS,
					ImmutableList.of(Dimension.PLATFORM_TYPE_CODE,
							Dimension.PLATFORM_TYPE_NAME))
				.put(ReportType.TOP_AD_UNITS,
					ImmutableList.of(Dimension.AD_UNIT_ID,
							Dimension.AD_UNIT_NAME))
				.put(ReportType.TOP_AD_SIZES,
					ImmutableList.of(Dimension.AD_UNIT_SIZE_CODE,
							Dimension.AD_UNIT_SIZE_NAME))
				.put(ReportType.TOP_AD_TYPES,
					ImmutableList.of(Dimension.AD_FORMAT_CODE,
							Dimension.AD_FORMAT_NAME))
				.put(ReportType.TOP_AD_NETWORKS,
					ImmutableList.of(Dimension.BUYER_NETWORK_ID,
							Dimension.BUYER_NETWORK_NAME))
				.put(ReportType.TOP_TARGETING_TYPES,
					ImmutableList.of(Dimension.TARGETING_TYPE_CODE,
							Dimension.TARGETING_TYPE_NAME))
				.put(ReportType.TOP_BID_TYPES,
					ImmutableList.of(Dimension.BID_TYPE_CODE,
							Dimension.BID_TYPE_NAME))
            .build());
}
