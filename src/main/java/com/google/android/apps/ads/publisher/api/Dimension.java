/*
 * Names the grouping dimensions a report request can use; most come as pairs of a code or ID and a
 * name, with DATE and DOMAIN_NAME standing alone.
 */
package com.google.android.apps.ads.publisher.api;

/**
 * Enum to represent a "dimension" for grouping an API request.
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
  BID_TYPE_NAME
}
