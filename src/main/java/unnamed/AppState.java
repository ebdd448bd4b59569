package unnamed;

import android.content.Context;

import org.joda.time.LocalDate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represents the application state.
 */
public final class AppState {
  /** The current account id that we are using. */
  public static volatile String selectedAccount;

  /** The publisher ID of the selected account. */
  public static volatile String publisherId;

  /** The default date period used by this application. */
  public static final DateRangePreset DEFAULT_DATE_PERIOD = DateRangePreset.LAST_7_DAYS;

  /** The default time interval used by this application. */
  private static TimeInterval DEFAULT_TIME_INTERVAL = TimeInterval.DATE;

  /** The start date used when no account creation date is known. */
  public static final LocalDate EPOCH_START_DATE = new LocalDate(2000, 1, 1);

  /**
   * The date the currently selected account was created, or {@link #EPOCH_START_DATE} when it is
   * not known.
   */
  public static volatile LocalDate accountStartDate = EPOCH_START_DATE;

  /**
   * Keyed by context class name, with at most one AppState per key.
   */
  private static Map<String, AppState> instances = new ConcurrentHashMap<String, AppState>();

  /** Current range of dates associated with this AppState. */
  public DateRangePair dateRange;

  /** Current content type associated with this AppState. */
  public ReportType contentType;

  /** Current display type associated with this AppState. */
  public DisplayType displayType;

  /** Current date period associated with this AppState. */
  public DateRangePreset datePeriod;

  /** Current time interval associated with this AppState. */
  public TimeInterval timeInterval;

  /** Current unit Id (if present). */
  public String unitId;

  /** Current unit name (if present). */
  public String unitName;

  /** Whether the detail fragment is showing. */
  public boolean detailFragmentShowing;

  /** Currently selected page in fragment. */
  public int pageSelected;

  /** Current application settings. */
  public final AppPreferences preferences;

  /**
   * Returns the AppState kept for the class of the given context, creating it if there is none yet.
   */
  public static AppState getInstance(Context context) {
    // Every instance of the same context class shares one AppState.
    String contextClass = context.getClass().getName();

    if (!instances.containsKey(contextClass)) {
      // Only the application context is passed on, so the cached state holds no reference to
      // context itself.
      instances.put(contextClass, new AppState(new AppPreferences(context.getApplicationContext())));
    }

    return instances.get(contextClass);
  }

  /** Creates a new instance of AppState. */
  private AppState(AppPreferences appPreferences) {
    preferences = appPreferences;
    displayType = DisplayType.OVERVIEW_REPORT;
    contentType = ReportType.OVERVIEW;
    // selectedAccount and publisherId are static, so building any instance overwrites them for all
    // instances.
    selectedAccount = appPreferences.sharedPreferences.getString("selectedAccount", null);
    publisherId =
        appPreferences.sharedPreferences.getString("publisherId", null);
    datePeriod = DateRangePreset.parse(
        appPreferences.sharedPreferences.getString("selectedDatePeriod",
            DEFAULT_DATE_PERIOD.toString()));
    // The time interval is not persisted, so each new instance starts at the default.
    timeInterval = DEFAULT_TIME_INTERVAL;

    // accountStartDate is also static; it keeps its current value when no creation date is stored.
    if (appPreferences.getAccountCreationDate() != null) {
      accountStartDate = appPreferences.getAccountCreationDate();
    }

    // dateRange is not restored, so a persisted CUSTOM period is replaced by the default; this
    // also overwrites the stored preference.
    if (DateRangePreset.CUSTOM.equals(datePeriod)) {
      setDatePeriod(DEFAULT_DATE_PERIOD);
    }
  }

  /**
   * Shows the detail report for a unit.
   *
   * @param originContent type in which the unit was selected from.
   * @param unitId the ID of the ad unit which to query for.
   * @param unitName the name of the unit
   */
  public final void showUnitDetail(ReportType originContent, String unitId, String unitName) {
    DisplayType newDisplayType = DisplayType.LINE_CHART_REPORT;
    ReportType newContentType = originContent;

    detailFragmentShowing = true;
    setUnit(unitId, unitName);

    // The overview maps to the entire account; all others are kept.
    switch (originContent) {
      case OVERVIEW:
        newContentType = ReportType.ENTIRE_ACCOUNT;
        break;
      default:
        break;
    }

    displayType = newDisplayType;
    contentType = newContentType;
  }

  /**
   * Shows an overview report for overview content, or a bar chart report for all other cases.
   */
  public final void selectContentType(ReportType newContentType) {

    // Maps into the (potentially) different overview content types.
    if (newContentType.toOverview().equals(ReportType.OVERVIEW)) {
      detailFragmentShowing = false;
      setUnit(null, null);
      displayType = DisplayType.OVERVIEW_REPORT;
      contentType = newContentType.toOverview();
    } else {
      detailFragmentShowing = false;
      setUnit(null, null);
      displayType = DisplayType.BAR_CHART_REPORT;
      contentType = newContentType.toOverview();
    }
  }

  /** Sets date period for the current report. */
  public final void setDatePeriod(DateRangePreset period) {
    // A null period means the default; the choice is persisted with apply(), which writes
    // asynchronously.
    datePeriod = period == null ? DEFAULT_DATE_PERIOD : period;
    preferences.sharedPreferences.edit().putString(
        "selectedDatePeriod", datePeriod.toString()).apply();
  }

  /** Sets time interval for the current report. */
  public final void setTimeInterval(TimeInterval interval) {
    // Unlike the date period, the interval is not persisted.
    timeInterval = interval == null ? DEFAULT_TIME_INTERVAL : interval;
  }

  /** Sets current unit (if any) for the report. */
  public final void setUnit(String id, String name) {
    unitId = id;
    unitName = name;
  }

  /** Reset account. */
  public static void resetAccount() {
    // selectedAccount is left unchanged.
    publisherId = null;
    accountStartDate = EPOCH_START_DATE;
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append("AppState{account='")
        .append(selectedAccount)
        .append('\'')
        .append(", publisherId='")
        .append(publisherId)
        .append('\'')
        .append(", contentType=")
        .append(contentType)
        .append(", displayType=")
        .append(displayType)
        .append(", datePeriod=")
        .append(datePeriod)
        .append(", dateRange=")
        .append(dateRange)
        .append(", timeInterval=")
        .append(timeInterval)
        .append(", unitId='")
        .append(unitId)
        .append('\'')
        .append(", unitName='")
        .append(unitName)
        .append('\'')
        .append(", detailFragmentShowing=")
        .append(detailFragmentShowing)
        .append(", pageSelected=")        
        .append(pageSelected)
        .append('}')
        .toString();
  }
}
