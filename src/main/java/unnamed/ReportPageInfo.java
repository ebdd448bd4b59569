/*
 * Holds the fixed UI description of each report page: its title, the string naming one unit of the
 * report, and its icon, keyed by ReportType in an immutable enum map built once when the class
 * loads. Callers get an entry through forReport, or through REPORT_LOOKUP, a Guava Function that
 * delegates to forReport so it can be passed to transforms over report types. The constructor is
 * private, so every instance is one of the map's values. OVERVIEW and ENTIRE_ACCOUNT share the
 * home icon and the entire-account subtitle, while OVERVIEW keeps its own title.
 */
package unnamed;

import com.google.android.apps.ads.publisher.R;
import com.google.common.base.CaseFormat;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Defines the relationship between a report and its defined UI representation as a page.
 */
public final class ReportPageInfo {

  /**
   * Although declared before PAGES_BY_REPORT, the function reads the map only when applied, not
   * when built, so this field order is harmless.
   */
  public static final Function<ReportType, ReportPageInfo> REPORT_LOOKUP = new ReportPageLookup();

  /**
   * Maps from each ReportType to its associated ReportPageInfo.
   */
  private static Map<ReportType, ReportPageInfo> PAGES_BY_REPORT = Maps.immutableEnumMap(
      new ImmutableMap.Builder<ReportType, ReportPageInfo>()

          .put(ReportType.OVERVIEW, new ReportPageInfo(
              ReportType.OVERVIEW, R.string.title_overview, R.string.title_entire_account,
              R.drawable.quantum_ic_home_grey600_24))

          .put(ReportType.ENTIRE_ACCOUNT, new ReportPageInfo(
              ReportType.ENTIRE_ACCOUNT, R.string.title_entire_account, R.string.title_entire_account,
              R.drawable.quantum_ic_home_grey600_24))

          .put(ReportType.TOP_PRODUCTS, new ReportPageInfo(
              ReportType.TOP_PRODUCTS, R.string.title_top_products, R.string.title_product,
              R.drawable.quantum_ic_google_collections_grey600_24))

          .put(ReportType.TOP_CUSTOM_CHANNELS, new ReportPageInfo(
              ReportType.TOP_CUSTOM_CHANNELS, R.string.title_top_channels, R.string.title_custom_channel,
              R.drawable.quantum_ic_label_grey600_24))

          .put(ReportType.TOP_URL_CHANNELS, new ReportPageInfo(
              ReportType.TOP_URL_CHANNELS, R.string.title_top_url_channels, R.string.title_url_channel,
              R.drawable.quantum_ic_bookmark_grey600_24))

          .put(ReportType.TOP_SITES, new ReportPageInfo(
              ReportType.TOP_SITES, R.string.title_top_sites, R.string.title_site,
              R.drawable.quantum_ic_web_grey600_24))
              
          .put(ReportType.TOP_COUNTRIES, new ReportPageInfo(
              ReportType.TOP_COUNTRIES, R.string.title_top_countries, R.string.title_country,
              R.drawable.quantum_ic_public_grey600_24))

          .put(ReportType.TOP_PLATFORMS, new ReportPageInfo(
              ReportType.TOP_PLATFORMS, R.string.title_top_platforms, R.string.title_platform,
              R.drawable.quantum_ic_devices_grey600_24))

          .put(ReportType.TOP_AD_UNITS, new ReportPageInfo(
              ReportType.TOP_AD_UNITS, R.string.title_top_ad_units, R.string.title_ad_unit,
              R.drawable.quantum_ic_picture_in_picture_grey600_24))

          .put(ReportType.TOP_AD_SIZES, new ReportPageInfo(
              ReportType.TOP_AD_SIZES, R.string.title_top_ad_sizes, R.string.title_ad_size,
              R.drawable.quantum_ic_photo_size_select_small_grey600_24))

          .put(ReportType.TOP_AD_TYPES, new ReportPageInfo(
              ReportType.TOP_AD_TYPES, R.string.title_top_ad_types, R.string.title_ad_type,
              R.drawable.quantum_ic_palette_grey600_24))

          .put(ReportType.TOP_AD_NETWORKS, new ReportPageInfo(
              ReportType.TOP_AD_NETWORKS, R.string.title_top_ad_networks, R.string.title_ad_network,
              R.drawable.quantum_ic_domain_grey600_24))

          .put(ReportType.TOP_TARGETING_TYPES, new ReportPageInfo(
              ReportType.TOP_TARGETING_TYPES, R.string.title_top_targeting_types, R.string.title_targeting_type,
              R.drawable.quantum_ic_group_grey600_24))

          .put(ReportType.TOP_BID_TYPES, new ReportPageInfo(
              ReportType.TOP_BID_TYPES, R.string.title_top_bid_types, R.string.title_bid_type,
              R.drawable.quantum_ic_gavel_grey600_24))

          .put(ReportType.PAYMENTS, new ReportPageInfo(
              ReportType.PAYMENTS, R.string.title_payments, R.string.title_payment,
              R.drawable.quantum_ic_payment_grey600_24))

          .build());

  /**
   * UpperCamel name of the report type.
   */
  public final String camelName;

  /**
   * The report type this page describes; it matches the key under which the instance is stored in
   * PAGES_BY_REPORT.
   */
  public final ReportType report;

  /**
   * The string resource ID for the title view.
   */
  public final int titleRes;

  /**
   * The string resource ID naming a single unit of the report.
   */
  public final int subtitleRes;

  /**
   * The icon drawable resource ID.
   */
  public final int iconRes;

  /**
   * All values are fixed per report; only camelName is computed here rather than passed in.
   */
  private ReportPageInfo(ReportType report, int titleRes, int subtitleRes, int iconRes) {
    this.report = report;
    // Converts the type's string form from upper underscore to upper camel; if toString gives the
    // constant name, TOP_AD_UNITS becomes TopAdUnits.
    this.camelName = CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, report.toString());
    this.titleRes = titleRes;
    this.subtitleRes = subtitleRes;
    this.iconRes = iconRes;
  }

  /**
   * Returns the page info for the given report type.
   */
  public static ReportPageInfo forReport(ReportType report) {
    // A report type without an entry in PAGES_BY_REPORT gives null, so each new ReportType
    // needs its own row there.
    return PAGES_BY_REPORT.get(report);
  }
}
