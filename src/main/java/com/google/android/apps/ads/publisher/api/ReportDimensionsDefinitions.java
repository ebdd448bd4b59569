/*
 * Maps each report ContentType to the dimensions queried for it, in most cases an id or code
 * dimension followed by its matching name dimension. The overview and entire-account reports use
 * no dimensions at all. forContent is the only way to read this table.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * A list of supported reports and their supported dimensions.
 */
public class ReportDimensionsDefinitions {

  /**
   * immutableEnumMap keeps the table read-only and iterates in ContentType declaration order;
   * ImmutableMap.Builder.build throws if the same key is put twice.
   */
  private static final Map<ContentType, List<Dimension>> DIMENSION_MAP =
      Maps.immutableEnumMap(
          new ImmutableMap.Builder<ContentType, List<Dimension>>()
              .put(ContentType.OVERVIEW, ImmutableList.<Dimension>of())
              .put(ContentType.ENTIRE_ACCOUNT, ImmutableList.<Dimension>of())
              .put(ContentType.TOP_PRODUCTS, ImmutableList.of(
                  Dimension.PRODUCT_CODE, Dimension.PRODUCT_NAME))
              .put(ContentType.TOP_SITES, ImmutableList.of(
                  Dimension.DOMAIN_NAME, Dimension.DOMAIN_NAME))
              .put(ContentType.TOP_COUNTRIES, ImmutableList.of(
                  Dimension.COUNTRY_CODE, Dimension.COUNTRY_NAME))
              .put(ContentType.TOP_URL_CHANNELS, ImmutableList.of(
                  Dimension.URL_CHANNEL_ID, Dimension.URL_CHANNEL_NAME))
              .put(ContentType.TOP_CUSTOM_CHANNELS, ImmutableList.of(
                  Dimension.CUSTOM_CHANNEL_ID, Dimension.CUSTOM_CHANNEL_NAME))
              .put(ContentType.TOP_PLATFORMS, ImmutableList.of(
                  Dimension.PLATFORM_TYPE_CODE, Dimension.PLATFORM_TYPE_NAME))
              .put(ContentType.TOP_AD_UNITS, ImmutableList.of(
                  Dimension.AD_UNIT_ID, Dimension.AD_UNIT_NAME))
              .put(ContentType.TOP_AD_SIZES, ImmutableList.of(
                  Dimension.AD_UNIT_SIZE_CODE, Dimension.AD_UNIT_SIZE_NAME))
              .put(ContentType.TOP_AD_TYPES, ImmutableList.of(
                  Dimension.AD_FORMAT_CODE, Dimension.AD_FORMAT_NAME))
              .put(ContentType.TOP_AD_NETWORKS, ImmutableList.of(
                  Dimension.BUYER_NETWORK_ID, Dimension.BUYER_NETWORK_NAME))
              .put(ContentType.TOP_TARGETING_TYPES, ImmutableList.of(
                  Dimension.TARGETING_TYPE_CODE, Dimension.TARGETING_TYPE_NAME))
              .put(ContentType.TOP_BID_TYPES, ImmutableList.of(
                  Dimension.BID_TYPE_CODE, Dimension.BID_TYPE_NAME))
              .build());

  /**
   * Returns an empty list for OVERVIEW and ENTIRE_ACCOUNT, and null for a content type not in the
   * table, as Map.get does; every returned list is immutable.
   */
  public static List<Dimension> forContent(ContentType contentType) {
    return DIMENSION_MAP.get(contentType);
  }

  /**
   * Private constructor leaves the class as a holder of static lookups with no instances.
   */
  private ReportDimensionsDefinitions() {
  }
  
}
