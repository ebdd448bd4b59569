/*
 * Holds the fixed label strings used when recording analytics events, such as where a click came
 * from and what kind of click it was, plus a helper that joins an event label with a report name,
 * e.g. "Menu click" and "Earnings" give "Menu click (Earnings)".
 */
package com.google.android.apps.ads.publisher.app;

public final class AnalyticsLabels {
  public static final String UNKNOWN = "Unknown";

  public static final String MENU_ALERTS = "Menu Alerts";
  public static final String MENU_REFRESH = "Menu Refresh";
  public static final String MENU_CLICK = "Menu click";
  public static final String NAV_ITEM_CLICK = "Navigation item click";
  public static final String WEB_VIEW_CLICK = "Web view click";
  public static final String LINK_CLICK = "Link click";

  public static final String NAV_DRAWER = "Navigation Drawer";
  public static final String ACTION_BAR = "Action Bar";
  public static final String REPORT = "Report";
  public static final String HELP = "Help";

  public static String getEventLabel(String menuClickEvent, String reportName) {
    return menuClickEvent + " (" + reportName + ")";
  }

  private AnalyticsLabels() {}
}
