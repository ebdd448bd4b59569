/*
 * Picks the display controller for a content fragment in two steps. The fragment's concrete class
 * selects the report family, and then its content type must be one that family supports, otherwise
 * an `IllegalArgumentException` is thrown. Overview fragments accept only OVERVIEW; list and
 * time-series fragments accept the twelve TOP_ types, and only time series also accepts
 * ENTIRE_ACCOUNT.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.ContentType;

/**
 * Factory class for {@link ContentDisplayController} objects.
 */
public class ContentDisplayControllerFactory {

  /**
   * The checks use `instanceof`, so a subclass of one of these fragments gets its parent's
   * controller, and any other `BaseContentFragment` throws.
   */
  public ContentDisplayController getContentDisplayController(BaseContentFragment fragment) {
    if (fragment instanceof OverviewReportFragment) {
      return getOverviewReportDisplayController(fragment);
    } else if (fragment instanceof ListReportFragment) {
      return getListReportDisplayController(fragment);
    } else if (fragment instanceof TimeSeriesReportFragment) {
      return getTimeSeriesReportDisplayController(fragment);
    }
    throw new IllegalArgumentException("Requested controller for unsupported fragment type "
        + fragment.getClass().toString());
  }

  private ContentDisplayController getOverviewReportDisplayController(BaseContentFragment fragment) {
    ContentType contentType = fragment.getContentType();
    // A null content type makes the switch throw `NullPointerException` before the default branch
    // is reached; the same holds for the two switches below.
    switch (contentType) {
      case OVERVIEW:
        return new OverviewReportDisplayController(fragment);
      default:
        throw new IllegalArgumentException("Unsupported contentType requested " + contentType);
    }
  }

  private ContentDisplayController getListReportDisplayController(BaseContentFragment fragment) {
    ContentType contentType = fragment.getContentType();
    switch (contentType) {
      case TOP_PRODUCTS:
      case TOP_SITES:
      case TOP_COUNTRIES:
      case TOP_URL_CHANNELS:
      case TOP_CUSTOM_CHANNELS:
      case TOP_PLATFORMS:
      case TOP_AD_UNITS:
      case TOP_AD_SIZES:
      case TOP_AD_TYPES:
      case TOP_AD_NETWORKS:
      case TOP_TARGETING_TYPES:
      case TOP_BID_TYPES:
        // The type's content path is passed on as the report type string for the controller.
        String reportType = contentType.getContentPath();
        return new ListReportDisplayController(fragment, reportType);
      default:
        throw new IllegalArgumentException("Unsupported contentType requested " + contentType);
    }
  }

  private ContentDisplayController getTimeSeriesReportDisplayController(BaseContentFragment fragment) {
    ContentType contentType = fragment.getContentType();
    switch (contentType) {
      case TOP_PRODUCTS:
      case TOP_SITES:
      case TOP_COUNTRIES:
      case TOP_URL_CHANNELS:
      case TOP_CUSTOM_CHANNELS:
      case TOP_PLATFORMS:
      case TOP_AD_UNITS:
      case TOP_AD_SIZES:
      case TOP_AD_TYPES:
      case TOP_AD_NETWORKS:
      case TOP_TARGETING_TYPES:
      case TOP_BID_TYPES:
      // ENTIRE_ACCOUNT is accepted here but not by the list family, so a list fragment with that
      // type throws.
      case ENTIRE_ACCOUNT:
        String reportType = contentType.getContentPath();
        return new TimeSeriesReportDisplayController(fragment, reportType);
      default:
        throw new IllegalArgumentException("Unsupported contentType requested " + contentType);
    }
  }
}
