/*
 * Keeps one process-wide record of what the main screen is showing: account, publisher, content
 * and display type, date filter, selected unit, detail visibility and selected page. The mode
 * setters change several fields together so that display type, content type, unit and detail flag
 * stay consistent with each other. Account, publisher ID and date period are written through to
 * LocalPreferences and reloaded by the constructor. The Bundle methods save and restore only the
 * screen fields (content type, display type, unit, detail flag and page), so the two stores
 * complement each other across restarts.
 */
package com.google.android.apps.ads.publisher.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.apps.ads.publisher.activity.DisplayType;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import unnamed.DateRangePair;
import com.google.common.annotations.VisibleForTesting;

/**
 * Contains the filter settings selected in the main activity.
 *
 * <p> An instance of this class is a singleton because there should be only one source of truth for
 * app state at any point of time. We don't expect to have multiple instances of this class that may
 * record different states.
 */
public class AppState {
  /**
   * Created lazily by getInstance; resetInstance clears it so the next call rebuilds it from
   * preferences.
   */
  private static AppState instance;

  public static final DatePeriod DEFAULT_DATE_PERIOD = DatePeriod.LAST_7_DAYS;


  /**
   * Bundle keys used by onSaveInstanceState and restoreInstanceState; both must use the same key
   * for each field.
   */
  private static final String STATE_CONTENT_TYPE = "content_type";
  private static final String STATE_DISPLAY_TYPE = "display_type";
  private static final String STATE_UNIT_ID = "unit_id";
  private static final String STATE_UNIT_NAME = "unit_name";
  private static final String STATE_IS_DETAIL_SHOWING= "is_detail_showing";
  private static final String STATE_PAGE_SELECTED= "page_selected";

  // The following fields are mutable.
  private String account;
  private String publisherId;
  private ContentType contentType;
  private DisplayType displayType;
  private DatePeriod datePeriod;
  private DateRangePair dateRange;
  private String unitId;
  private String unitName;
  private boolean detailFragmentShowing;
  private int pageSelected;


  /**
   * Backing store for the fields that outlive the process; only setAccount, setPublisherId and
   * setDatePeriod write to it.
   */
  private final LocalPreferences preferences;


  /**
   * Returns an instance of the singleton.
   */
  public static AppState getInstance(Context context) {
    // The null check and the construction happen under the class lock, so two threads calling this
    // together still create only one instance.
    synchronized (AppState.class) {
      if (instance == null) {
        // The application context is passed instead of the caller's context, so the singleton does
        // not hold on to an activity.
        instance = new AppState(new LocalPreferences(context.getApplicationContext()));
      }
    }
    return instance;
  }

  /**
   * For testing only: resets the singleton.
   */
  @VisibleForTesting
  static void resetInstance() {
    instance = null;
  }

  /**
   * Starts in overview mode; the unit, detail flag and page keep their Java defaults (null, false,
   * 0) until a mode setter or a restore changes them.
   */
  private AppState(LocalPreferences preferences) {
    this.preferences = preferences;
    this.displayType = DisplayType.OVERVIEW_REPORT;
    this.contentType = ContentType.OVERVIEW;
    account = preferences.getStoredAccount();
    publisherId = preferences.getStoredPublisherId();
    this.datePeriod = preferences.getStoredDatePeriod();
    // A stored CUSTOM period is not kept across launches: it is replaced by LAST_7_DAYS, and
    // setDatePeriod also writes that replacement back to preferences.
    if (DatePeriod.CUSTOM.equals(datePeriod)) {
      setDatePeriod(DEFAULT_DATE_PERIOD);
    }
  }

  /**
   * Sets to overview report.
   *
   * @param contentType the content type whose base type is shown.
   */
  public void setToOverviewMode(ContentType contentType) {
    // Clears the detail flag and unit before switching types, so no unit from an earlier detail
    // view remains in overview mode.
    setDetailFragmentShowing(false);
    setUnit(null /* unitId */, null /* unitName */);
    setDisplayType(DisplayType.OVERVIEW_REPORT);
    setContentType(contentType.toBaseType());
  }

  /**
   * Sets to detail report.
   */
  public void setToDetailMode(ContentType contentType, @Nullable String unitId,
      @Nullable String unitName) {
    // Unit ID and name may be null here, in which case the detail report has no selected unit.
    setDetailFragmentShowing(true);
    setUnit(unitId, unitName);
    setDisplayType(DisplayType.LINE_CHART_REPORT);
    setContentType(contentType.toDetailType());
  }

  /**
   * Sets to list report (Ex: Ads, sites, channels list).
   */
  public void setToListReportMode(ContentType contentType) {
    setDetailFragmentShowing(false);
    setUnit(null, null);
    setDisplayType(DisplayType.BAR_CHART_REPORT);
    setContentType(contentType.toBaseType());
  }

  /**
   * Sets to the appropriate base mode depending on {@code origContentType}.
   * If it is Overview, go to Overview mode otherwise go to list mode.
   */
  public void setToBaseMode(ContentType origContentType) {
    // The choice depends on the base type, so a detail type whose base is OVERVIEW also returns to
    // overview mode, and every other type goes to list mode.
    if (origContentType.toBaseType().equals(ContentType.OVERVIEW)) {
      setToOverviewMode(origContentType);
    } else {
      setToListReportMode(origContentType);
    }
  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
    // Written through to preferences right away, so the constructor reads it back on the next
    // launch.
    preferences.storeSelectedAccount(account);
  }

  public String getPublisherId() {
    return publisherId;
  }

  public void setPublisherId(String publisherId) {
    this.publisherId = publisherId;
    preferences.storePublisherId(this.publisherId);
  }

  public ContentType getContentType() {
    return contentType;
  }

  public void setContentType(ContentType contentType) {
    // Unlike the account and date period, this value is kept only in memory and in the saved
    // Bundle.
    this.contentType = contentType;
  }

  public DisplayType getDisplayType() {
    return displayType;
  }

  public void setDisplayType(DisplayType displayType) {
    this.displayType = displayType;
  }

  public DatePeriod getDatePeriod() {
    return datePeriod;
  }

  public void setDatePeriod(@Nullable DatePeriod datePeriod) {
    // A null argument falls back to DEFAULT_DATE_PERIOD, and the stored preference always matches
    // the field afterwards.
    this.datePeriod = datePeriod != null ? datePeriod : DEFAULT_DATE_PERIOD;
    preferences.storeSelectedDatePeriod(this.datePeriod);
  }

  @Nullable
  public DateRangePair getDateRange() {
    return dateRange;
  }

  /**
   * Kept only in memory: neither preferences nor the Bundle methods save it.
   */
  public void setDateRange(@Nullable DateRangePair dateRange) {
    this.dateRange = dateRange;
  }

  @Nullable
  public String getUnitId() {
    return unitId;
  }

  @Nullable
  public String getUnitName() {
    return unitName;
  }

  public void setUnit(@Nullable String unitId, @Nullable String unitName) {
    this.unitId = unitId;
    this.unitName =unitName;
  }

  public boolean isDetailFragmentShowing() {
    return detailFragmentShowing;
  }
  public void setDetailFragmentShowing(boolean detailFragmentShowing) {
    this.detailFragmentShowing = detailFragmentShowing;
  }

  public int getPageSelected() {
    return pageSelected;
  }
  public void setPageSelected(int pageSelected) {
    this.pageSelected = pageSelected;
  }


  /**
   * Saves the state in the Bundle before "restart".
   */
  public void onSaveInstanceState(Bundle outState) {
    // Enum values are saved by name() so restoreInstanceState can rebuild them with valueOf.
    outState.putString(STATE_CONTENT_TYPE, getContentType().name());
    outState.putString(STATE_DISPLAY_TYPE, getDisplayType().name());
    outState.putString(STATE_UNIT_ID, getUnitId());
    outState.putString(STATE_UNIT_NAME, getUnitName());
    outState.putBoolean(STATE_IS_DETAIL_SHOWING, isDetailFragmentShowing());
    outState.putInt(STATE_PAGE_SELECTED,getPageSelected());
  }

  /**
   * Restores the state stored in the Bundle.
   */
  public void restoreInstanceState(Bundle savedInstanceState) {
    // With a null Bundle, as on a fresh start, the current fields are left unchanged.
    if (savedInstanceState != null) {
      // Each getter supplies the current value as the default, so a key missing from the Bundle
      // leaves that field as it is; a saved name that matches no constant makes valueOf throw
      // IllegalArgumentException.
      setContentType(ContentType.valueOf(
          savedInstanceState.getString(STATE_CONTENT_TYPE, getContentType().name())));
      setDisplayType(DisplayType.valueOf(
          savedInstanceState.getString(STATE_DISPLAY_TYPE, getDisplayType().name())));
      setUnit(savedInstanceState.getString(STATE_UNIT_ID, getUnitId()),
          savedInstanceState.getString(STATE_UNIT_NAME, getUnitName()));
      setDetailFragmentShowing(savedInstanceState.getBoolean(STATE_IS_DETAIL_SHOWING,
          isDetailFragmentShowing()));
      // For example, a Bundle holding page 2 but no detail flag restores the page to 2 and keeps
      // the current detail flag.
      setPageSelected(savedInstanceState.getInt(STATE_PAGE_SELECTED, getPageSelected()));
    }
  }

  @Override
  public String toString() {
    // Includes the date range and account fields, which the Bundle does not save, so the output
    // shows the full in-memory state.
    return "AppState{" +
        "account='" + account + "'" +
        ", publisherId='" + publisherId + "'" +
        ", contentType=" + contentType +
        ", displayType=" + displayType +
        ", datePeriod=" + datePeriod +
        ", dateRange=" + dateRange +
        ", unitId='" + unitId + "'" +
        ", unitName='" + unitName + "'" +
        ", detailFragmentShowing=" + detailFragmentShowing +
        ", pageSelected=" + pageSelected +
        '}';
  }
}
