package unnamed;

import java.util.List;

/**
 * Maps each type of report to the dimensions required to generate it.
 *
 */
public final class ReportDimensions {
	/**
	 * Each top-N report groups by an id or code plus its name. Overview and entire account use no
	 * dimensions and so give account totals. PAYMENTS has no entry.
	 */
	public static final  ImmutableMap<ContentType, List<Dimension>>
		DIMENSIONS_BY_REPORT_TYPE = ListUtils.checkNotNull(
			(new ImmutableMapBuilder())
				.put(ContentType.OVERVIEW, ImmutableLists.of())
				.put(ContentType.ENTIRE_ACCOUNT, ImmutableLists.of())
				.put(ContentType.TOP_PRODUCTS,
					ImmutableLists.of(Dimension.PRODUCT_CODE,
							Dimension.PRODUCT_NAME))
				.put(ContentType.TOP_SITES,
					ImmutableLists.of(Dimension.DOMAIN_NAME,
							Dimension.DOMAIN_NAME))
				.put(ContentType.TOP_COUNTRIES,
					ImmutableLists.of(Dimension.COUNTRY_CODE,
							Dimension.COUNTRY_NAME))
				.put(ContentType.TOP_URL_CHANNELS,
					ImmutableLists.of(Dimension.URL_CHANNEL_ID,
							Dimension.URL_CHANNEL_NAME))
				.put(ContentType.TOP_CUSTOM_CHANNELS,
					ImmutableLists.of(Dimension.CUSTOM_CHANNEL_ID,
							Dimension.CUSTOM_CHANNEL_NAME))
				.put(ContentType.TOP_PLATFORMS,
					ImmutableLists.of(Dimension.PLATFORM_TYPE_CODE,
							Dimension.PLATFORM_TYPE_NAME))
				.put(ContentType.TOP_AD_UNITS,
					ImmutableLists.of(Dimension.AD_UNIT_ID,
							Dimension.AD_UNIT_NAME))
				.put(ContentType.TOP_AD_SIZES,
					ImmutableLists.of(Dimension.AD_UNIT_SIZE_CODE,
							Dimension.AD_UNIT_SIZE_NAME))
				.put(ContentType.TOP_AD_TYPES,
					ImmutableLists.of(Dimension.AD_FORMAT_CODE,
							Dimension.AD_FORMAT_NAME))
				.put(ContentType.TOP_AD_NETWORKS,
					ImmutableLists.of(Dimension.BUYER_NETWORK_ID,
							Dimension.BUYER_NETWORK_NAME))
				.put(ContentType.TOP_TARGETING_TYPES,
					ImmutableLists.of(Dimension.TARGETING_TYPE_CODE,
							Dimension.TARGETING_TYPE_NAME))
				.put(ContentType.TOP_BID_TYPES,
					ImmutableLists.of(Dimension.BID_TYPE_CODE,
							Dimension.BID_TYPE_NAME))
            .build());
}
