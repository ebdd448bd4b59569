/*
 * Names each kind of report content and the path segment used to request it, with lookup from path
 * back to type. OVERVIEW and ENTIRE_ACCOUNT share one path and are converted into each other by
 * toBaseType and toDetailType; every other type maps to itself.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum for the different types of content we serve.
 */
public enum ContentType {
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
  TOP_BID_TYPES("bid_types");


  private static final Function<ContentType, String> TO_CONTENT_PATH =
      new Function<ContentType, String>() {
        @Override
        public String apply(ContentType contentType) {
          return contentType.getContentPath();
        }
      };

  private static final Map<String, ContentType> CONTENT_PATH_TO_TYPE_MAP =
      new HashMap<String, ContentType>();

  static {
    // Values are visited in declaration order, so for the shared account path ENTIRE_ACCOUNT
    // overwrites OVERVIEW and fromContentPath returns ENTIRE_ACCOUNT.
    for (ContentType contentType : values()) {
      CONTENT_PATH_TO_TYPE_MAP.put(contentType.getContentPath(), contentType);
    }
  }

  /**
   * Duplicates collapse, so the 14 types give 13 distinct paths.
   */
  public static final ImmutableSet<String> CONTENT_PATHS =
      FluentIterable.from(Arrays.asList(values())).transform(TO_CONTENT_PATH).toSet();

  private String contentPath;

  private ContentType(String contentPath) {
    this.contentPath = contentPath;
  }

  public String getContentPath() {
    return contentPath;
  }

  /**
   * Returns null for a path not in the map.
   */
  public static ContentType fromContentPath(String contentPath) {
    return CONTENT_PATH_TO_TYPE_MAP.get(contentPath);
  }

  public ContentType toBaseType() {
    switch (this) {
      case ENTIRE_ACCOUNT:
        return OVERVIEW;
    }

    return this;
  }

  public ContentType toDetailType() {
    switch (this) {
      case OVERVIEW:
        return ENTIRE_ACCOUNT;
    }

    return this;
  }
}
