/*
 * Maps each `ContentType` to its drawer label, per-item unit label and icon resources, plus a
 * screen name derived from the constant. Instances are built once into a static `EnumMap` and
 * looked up with `forContentType`, which `FROM_CONTENT_TYPE` wraps as a Guava `Function` for use
 * in collection transforms. Each content type that `ContentDisplayControllerFactory` accepts has
 * an entry; a type not in the map gives null.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.common.base.CaseFormat;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * A class for converting a content type into a human-readable string for the navigation drawer.
 */
public class ContentTypeDisplay {

  /**
   * Lets callers map collections of `ContentType` through Guava transforms; it adds no behaviour
   * beyond `forContentType`.
   */
  public static final Function<ContentType, ContentTypeDisplay> FROM_CONTENT_TYPE =
      new Function<ContentType, ContentTypeDisplay>() {
        @Override
        public ContentTypeDisplay apply(ContentType contentType) {
          return forContentType(contentType);
        }
      };

  /**
   * Built as an `ImmutableMap` and copied into an `EnumMap`; a duplicate key would make `build`
   * throw `IllegalArgumentException` during class initialization. OVERVIEW and ENTIRE_ACCOUNT
   * share the home icon and both use `title_entire_account` as their unit label.
   */
  private static final Map<ContentType, ContentTypeDisplay> CONTENT_TYPE_TO_DISPLAY
      = Maps.newEnumMap(ImmutableMap.<ContentType, ContentTypeDisplay>builder()
          .put(ContentType.OVERVIEW,
              new ContentTypeDisplay(ContentType.OVERVIEW,
                  R.string.title_overview, R.string.title_entire_account,
                  R.drawable.quantum_ic_home_grey600_24))
          .put(ContentType.ENTIRE_ACCOUNT,
              new ContentTypeDisplay(ContentType.ENTIRE_ACCOUNT,
                  R.string.title_entire_account, R.string.title_entire_account,
                  R.drawable.quantum_ic_home_grey600_24))
          .put(ContentType.TOP_PRODUCTS,
              new ContentTypeDisplay(ContentType.TOP_PRODUCTS,
                  R.string.title_top_products, R.string.title_product,
                  R.drawable.quantum_ic_google_collections_grey600_24))
          .put(ContentType.TOP_CUSTOM_CHANNELS,
              new ContentTypeDisplay(ContentType.TOP_CUSTOM_CHANNELS,
                  R.string.title_top_channels, R.string.title_custom_channel,
                  R.drawable.quantum_ic_label_grey600_24))
          .put(ContentType.TOP_URL_CHANNELS,
              new ContentTypeDisplay(ContentType.TOP_URL_CHANNELS,
                  R.string.title_top_url_channels, R.string.title_url_channel,
                  R.drawable.quantum_ic_bookmark_grey600_24))
          .put(ContentType.TOP_SITES,
              new ContentTypeDisplay(ContentType.TOP_SITES,
                  R.string.title_top_sites, R.string.title_site,
                  R.drawable.quantum_ic_web_grey600_24))
          .put(ContentType.TOP_COUNTRIES,
              new ContentTypeDisplay(ContentType.TOP_COUNTRIES,
                  R.string.title_top_countries, R.string.title_country,
                  R.drawable.quantum_ic_public_grey600_24))
          .put(ContentType.TOP_PLATFORMS,
              new ContentTypeDisplay(ContentType.TOP_PLATFORMS,
                  R.string.title_top_platforms, R.string.title_platform,
                  R.drawable.quantum_ic_devices_grey600_24))
          .put(ContentType.TOP_AD_UNITS,
              new ContentTypeDisplay(ContentType.TOP_AD_UNITS,
                  R.string.title_top_ad_units, R.string.title_ad_unit,
                  R.drawable.quantum_ic_picture_in_picture_grey600_24))
          .put(ContentType.TOP_AD_SIZES,
              new ContentTypeDisplay(ContentType.TOP_AD_SIZES,
                  R.string.title_top_ad_sizes, R.string.title_ad_size,
                  R.drawable.quantum_ic_photo_size_select_small_grey600_24))
          .put(ContentType.TOP_AD_TYPES,
              new ContentTypeDisplay(ContentType.TOP_AD_TYPES,
                  R.string.title_top_ad_types, R.string.title_ad_type,
                  R.drawable.quantum_ic_palette_grey600_24))
          .put(ContentType.TOP_AD_NETWORKS,
              new ContentTypeDisplay(ContentType.TOP_AD_NETWORKS,
                  R.string.title_top_ad_networks, R.string.title_ad_network,
                  R.drawable.quantum_ic_domain_grey600_24))
          .put(ContentType.TOP_TARGETING_TYPES,
              new ContentTypeDisplay(ContentType.TOP_TARGETING_TYPES,
                  R.string.title_top_targeting_types, R.string.title_targeting_type,
                  R.drawable.quantum_ic_group_grey600_24))
          .put(ContentType.TOP_BID_TYPES,
              new ContentTypeDisplay(ContentType.TOP_BID_TYPES,
                  R.string.title_top_bid_types, R.string.title_bid_type,
                  R.drawable.quantum_ic_gavel_grey600_24))
          .build());
  
  private final ContentType mContentType;
  /**
   * Derived from the constant in the constructor, not passed in.
   */
  private final String mScreenName;

  private final int mLabelResId;
  /**
   * Label for one item of this type, e.g. `title_site` for TOP_SITES, as opposed to the list title
   * in `mLabelResId`.
   */
  private final int mUnitLabelResId;
  private final int mIconResId;

  /**
   * Private, so the only instances are the ones in the map.
   */
  private ContentTypeDisplay(ContentType value, int labelResId, int unitLabelResId, int iconResId) {
    mContentType = value;
    // `CaseFormat` splits the `toString` value on underscores and capitalizes each word, e.g.
    // TOP_AD_UNITS becomes TopAdUnits and ENTIRE_ACCOUNT becomes EntireAccount.
    mScreenName = CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, value.toString());
    mLabelResId = labelResId;
    mUnitLabelResId = unitLabelResId;
    mIconResId = iconResId;
  }

  public static ContentTypeDisplay forContentType(ContentType value) {
    // Returns null for a type with no entry, and callers such as `ContentNavigationListItem` would
    // then fail on first use.
    return CONTENT_TYPE_TO_DISPLAY.get(value);
  }

  public ContentType getContentType() {
    return mContentType;
  }

  public String getScreenName() {
    return mScreenName;
  }

  public int getLabelResId() {
    return mLabelResId;
  }

  public int getUnitLabelResId() {
    return mUnitLabelResId;
  }

  public int getIconResId() {
    return mIconResId;
  }
}
