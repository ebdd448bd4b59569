/*
 * Kinds of report view a screen can display: line chart, bar chart or overview.
 */
package com.google.android.apps.ads.publisher.activity;

public enum DisplayType {
  LINE_CHART_REPORT,
  BAR_CHART_REPORT,
  OVERVIEW_REPORT;
}
