/*
 * Parses a report URI's query parameters into a fixed description of one report fetch: its path,
 * dates, time interval, date period, account, unit and refresh interval. The constructor checks
 * the path and the date order and turns the interval name into its API name. equals and hashCode
 * compare the parsed fields but not the URI, visibleError or metric, so requests that differ only
 * in those count as the same request.
 */
package unnamed;

import android.net.Uri;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Arrays;

public final class ReportRequest {
  public final boolean visibleError;
  public final Boolean hasTimeInterval;
  public final String path;
  public final Uri uri;
  public final String startDate;
  public final String endDate;
  public final String timeInterval;
  public final String datePeriodName;
  public final String metric;

  public final String account;
  public final String unitId;
  /**
   * The auto-refresh value of the "refresh" parameter, or null if it is missing or invalid.
   */
  public Long refreshInterval;

  public ReportRequest(String path, Uri uri) {
    this.path = path;
    this.uri = uri;
    this.startDate = uri.getQueryParameter("start");
    this.endDate = uri.getQueryParameter("end");
    // These checks run after the first getQueryParameter calls, so a null uri throws
    // NullPointerException before them; dates compare as strings, which orders correctly for
    // zero-padded year-month-day text.
    Preconditions.checkArgument(this.path != null, "Path cannot be null.");
    Preconditions.checkArgument(startDate == null || endDate == null || startDate.compareTo(endDate) <= 0,
        "Start date is before the end date.");

    this.datePeriodName = uri.getQueryParameter("date_period");
    this.metric = uri.getQueryParameter("metric");
    String timeInterval =  uri.getQueryParameter("time_interval");
    // An unknown interval name counts as absent and timeInterval falls back to "NONE", the same
    // default the queries table stores.
    this.hasTimeInterval = timeInterval != null && ReportNavigation.getTimeIntervalApiName(timeInterval) != null;
    this.timeInterval = hasTimeInterval ? ReportNavigation.getTimeIntervalApiName(timeInterval) : "NONE";
    this.account = uri.getQueryParameter("account");
    // Defaults to true when the parameter is missing.
    this.visibleError = uri.getBooleanQueryParameter("visible_error", true);
    this.unitId = uri.getQueryParameter("unit_id");

    try {
      // A missing value makes parseLong throw NumberFormatException, as does a non-numeric one;
      // both leave refreshInterval null.
      this.refreshInterval = Long.parseLong(uri.getQueryParameter("refresh"));
    } catch (Exception e) {
      this.refreshInterval = null;
    }
  }

  public DateRangePreset getDatePeriod() {
    // Returns null when no period name was given; otherwise the name is handed to
    // DateRangePreset.parse.
    return hasDatePeriod() ? DateRangePreset.parse(datePeriodName) : null;
  }

  public boolean hasDatePeriod() {
    return !Strings.isNullOrEmpty(datePeriodName);
  }

  /**
   * Whether this request names a date period other than the custom one.
   */
  public boolean hasPresetDatePeriod() {
    // Compares with CUSTOM's string form, so a custom period is recognized only when the name
    // matches it exactly.
    return hasDatePeriod()
        && !DateRangePreset.CUSTOM.toString().equals(datePeriodName);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("path", path)
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("timeInterval", timeInterval)
        .add("datePeriod", datePeriodName)
        .add("unitId", unitId)
        .add("account", account)
        .add("refresh", refreshInterval)
        .toString();
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{path, startDate, endDate, timeInterval, datePeriodName,
                                        unitId, account, refreshInterval});
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ReportRequest other = (ReportRequest) obj;
    if (!Objects.equal(path, other.path)) {
      return false;
    }
    if (!Objects.equal(startDate, other.startDate)) {
      return false;
    }
    if (!Objects.equal(endDate, other.endDate)) {
      return false;
    }
    if (!Objects.equal(timeInterval, other.timeInterval)) {
      return false;
    }
    if (!Objects.equal(datePeriodName, other.datePeriodName)) {
      return false;
    }
    if (!Objects.equal(unitId, other.unitId)) {
      return false;
    }
    if (!Objects.equal(account, other.account)) {
      return false;
    }
    if (!Objects.equal(refreshInterval, other.refreshInterval)) {
      return false;
    }
    return true;
  }
}
