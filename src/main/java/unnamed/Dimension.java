/*
 * Lists the report dimensions as enum constants, with DATE first and the rest in code-or-id and
 * name pairs per category; ReportDimensions picks from these to group each report type.
 */
package unnamed;

/**
 * The various dimensions that can be supplied in a performance report.
 *
 */
public enum Dimension {
	DATE,
	URL_CHANNEL_ID,
	URL_CHANNEL_NAME,
	CUSTOM_CHANNEL_ID,
	CUSTOM_CHANNEL_NAME,
	AD_UNIT_ID,
	AD_UNIT_NAME,
	DOMAIN_NAME,
	COUNTRY_CODE,
	COUNTRY_NAME,
	PRODUCT_CODE,
	PRODUCT_NAME,
	PLATFORM_TYPE_CODE,
	PLATFORM_TYPE_NAME,
	AD_UNIT_SIZE_CODE,
	AD_UNIT_SIZE_NAME,
	AD_FORMAT_CODE,
	AD_FORMAT_NAME,
	BUYER_NETWORK_ID,
	BUYER_NETWORK_NAME,
	TARGETING_TYPE_CODE,
	TARGETING_TYPE_NAME,
	BID_TYPE_CODE,
	BID_TYPE_NAME;

	/**
	 * Repeats the constants in declaration order, so adding, removing or reordering a constant
	 * means editing this array too.
	 */
	private static Dimension[] VALUES =
			new Dimension[]{DATE,
					URL_CHANNEL_ID,
					URL_CHANNEL_NAME,
					CUSTOM_CHANNEL_ID,
					CUSTOM_CHANNEL_NAME,
					AD_UNIT_ID,
					AD_UNIT_NAME,
					DOMAIN_NAME,
					COUNTRY_CODE,
					COUNTRY_NAME,
					PRODUCT_CODE,
					PRODUCT_NAME,
					PLATFORM_TYPE_CODE,
					PLATFORM_TYPE_NAME,
					AD_UNIT_SIZE_CODE,
					AD_UNIT_SIZE_NAME,
					AD_FORMAT_CODE,
					AD_FORMAT_NAME,
					BUYER_NETWORK_ID,
					BUYER_NETWORK_NAME,
					TARGETING_TYPE_CODE,
					TARGETING_TYPE_NAME,
					BID_TYPE_CODE,
					BID_TYPE_NAME}; 
}
