/*
 * Each constant pairs an action bar navigation mode with whether the title is shown. getValues
 * supplies the spinner entries for a type, and getNavigationTypeForContent picks the type for a
 * content type. Only the listed top and entire account content types get date range navigation;
 * all others get none.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.ActionBar;
import android.content.Context;
import android.util.Log;

import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Navigation Types used to verify the different modalities of navigation supported by the Navigation
 * view
 */
public enum NavigationType {
  NO_NAVIGATION(ActionBar.NAVIGATION_MODE_STANDARD, true),
  /**
   * List mode shows the spinner, so the title is hidden.
   */
  DATE_RANGE_NAVIGATION(ActionBar.NAVIGATION_MODE_LIST, false);

  private final int navigationMode;
  private final boolean showTitle;

  private NavigationType(int navigationMode, boolean showTitle) {
    this.navigationMode = navigationMode;
    this.showTitle = showTitle;
  }

  public int getNavigationMode() {
    return navigationMode;
  }

  /**
   * Determines if we should display the title in the action bar
   */
  public boolean showTitle() {
    return showTitle;
  }

  public List<NavigationDisplay> getValues(Context context) {
    List<NavigationDisplay> values;
    switch (this) {
      case DATE_RANGE_NAVIGATION:
        // The date range entries come from DatePeriodDisplay.
        values = DatePeriodDisplay.getNavigationValues(context);
        break;
      case NO_NAVIGATION:
        // NO_NAVIGATION has no entries, so an empty list is returned rather than null.
        values = Lists.newArrayList();
        break;
      // Both constants are handled above, so this is reached only by a constant added without a
      // case, and then it returns null.
      default:
        Log.e(getClass().getName(), "Unsupported navigation type " + this);
        values = null;
        break;
    }
    return values;
  }

  public static NavigationType getNavigationTypeForContent(ContentType contentType) {
    NavigationType navigationType;
    // A null contentType throws NullPointerException at this switch.
    switch (contentType) {
      case OVERVIEW:
        navigationType = NO_NAVIGATION;
        break;
      case TOP_SITES:
      case TOP_COUNTRIES:
      case TOP_URL_CHANNELS:
      case TOP_CUSTOM_CHANNELS:
      case TOP_PLATFORMS:
      case TOP_PRODUCTS:
      case TOP_AD_UNITS:
      case ENTIRE_ACCOUNT:
        navigationType = DATE_RANGE_NAVIGATION;
        break;
      // Any content type not listed above falls back to NO_NAVIGATION.
      default:
        navigationType = NO_NAVIGATION;
        break;
    }
    return navigationType;
  }
}
