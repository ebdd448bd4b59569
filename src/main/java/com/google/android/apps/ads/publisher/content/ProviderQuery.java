/*
 * Turns a content provider query URI into the report properties the REST layer needs: path, start
 * and end dates, date period, metric, account, unit id, time interval, error visibility and an
 * optional refresh value. The constructor reads each parameter once and validates the path and
 * date order before reading the rest. The raw time interval is mapped through ProviderHelper, so
 * only recognized values turn it on. Equality and hashing use path, dates, time interval, date
 * period, unit id, account and refresh, but not metric, URI or visibleError. Two queries that
 * differ only in those three therefore compare equal.
 */
package com.google.android.apps.ads.publisher.content;

import android.net.Uri;

import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Data transfer type representing a {@link PublisherContentProvider} query,
 * and its API-related properties.
 */
public class ProviderQuery {
  private final String path;
  private final Uri uri;
  private final String startDate;
  private final String endDate;
  private final String datePeriod;
  private final String metric;
  private final String account;
  private final String timeInterval;
  private final Boolean hasTimeInterval;
  private final boolean visibleError;
  private final String unitId;
  private Long refresh;

  /**
   * Constructs a {@code ProviderQuery} object from a content provider
   * query for a report and/or a collection.
   *
   * @param path Content path associated with a collection or report.
   * @param uri The {@link Uri} of the query. Contains the custom query
   *           parameters used to build the object properties, such as
   *           start/end dates and a refresh parameter.
   */
  public ProviderQuery(String path, Uri uri) {
    this.path = path;
    this.uri = uri;

    this.startDate = uri.getQueryParameter("start");
    this.endDate = uri.getQueryParameter("end");

    // Must run after path, startDate and endDate are assigned. The dates are compared as strings,
    // so the check holds only for a format that sorts lexically, such as yyyy-MM-dd: start
    // 2013-05-02 with end 2013-05-01 throws IllegalArgumentException.
    validate();

    this.datePeriod = uri.getQueryParameter("date_period");
    this.metric = uri.getQueryParameter("metric");

    String timeIntervalParam = uri.getQueryParameter("time_interval");

    // Time interval will not be enabled in case there is no time interval, or if the time interval
    // isn't recognized
    this.hasTimeInterval =  timeIntervalParam != null
            && ProviderHelper.getTimeIntervalString(timeIntervalParam) != null;
    // Values outside date, week and month fall back to "NONE". For example, time_interval=none
    // finds no map entry, so hasTimeInterval is false, while time_interval=week gives "WEEK".
    this.timeInterval = this.hasTimeInterval
        ? ProviderHelper.getTimeIntervalString(timeIntervalParam)
        : ProviderHelper.NO_TIME_INTERVAL_STRING;

    this.account = uri.getQueryParameter("account");
    // Defaults to true when visible_error is absent; only "false" or "0" read as false.
    this.visibleError = uri.getBooleanQueryParameter(
        "visible_error", true);

    this.unitId = uri.getQueryParameter("unit_id");

    // An absent or non-numeric refresh is caught here, since Long.parseLong throws
    // NumberFormatException on both. It leaves refresh null, which is what hasRefresh reports.
    try {
      this.refresh = Long.parseLong(
          uri.getQueryParameter("refresh"));
    } catch (Exception e) {
      this.refresh = null;
    }
  }

  public DatePeriod getDatePeriod() {
    // Null when date_period is absent or empty; a value naming no DatePeriod constant makes
    // valueOf throw IllegalArgumentException.
    return hasDatePeriod() ? DatePeriod.valueOf(datePeriod) : null;
  }

  public String getDatePeriodString() {
    return datePeriod;
  }

  public String getMetric() {
    return metric;
  }

  public String getPath() {
    return path;
  }

  public Uri getUri() {
    return uri;
  }

  public String getStart() {
    return startDate;
  }

  public String getEnd() {
    return endDate;
  }

  public String getAccount() {
    return account;
  }

  public Long getRefresh() {
    return refresh;
  }

  public boolean hasRefresh() {
    return refresh != null;
  }

  public String getTimeIntervalString() {
    return timeInterval;
  }

  public String getUnitId() {
    return unitId;
  }

  public boolean isVisibleError() {
    return visibleError;
  }

  public boolean hasTimeInterval() {
    return hasTimeInterval;
  }

  public boolean hasDatePeriod() {
    return !Strings.isNullOrEmpty(datePeriod);
  }

  public boolean hasRelativeDatePeriod() {
    // True for any non-empty period except CUSTOM, compared through the enum's string form.
    return hasDatePeriod() && !DatePeriod.CUSTOM.toString().equals(datePeriod);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("path", path)
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("timeInterval", timeInterval)
        .add("datePeriod", datePeriod)
        .add("unitId", unitId)
        .add("account", account)
        .add("refresh", refresh)
        .toString();
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields equals compares, so equal queries always hash alike.
    return Objects.hashCode(path, startDate, endDate, timeInterval, datePeriod, unitId, account, refresh);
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
    ProviderQuery other = (ProviderQuery) obj;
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
    if (!Objects.equal(datePeriod, other.datePeriod)) {
      return false;
    }
    if (!Objects.equal(unitId, other.unitId)) {
      return false;
    }
    if (!Objects.equal(account, other.account)) {
      return false;
    }
    if (!Objects.equal(refresh, other.refresh)) {
      return false;
    }
    return true;
  }

  /**
   * Throws IllegalArgumentException for a null path or a start after the end; a query with only
   * one of the two dates passes.
   */
  private void validate() {
    Preconditions.checkArgument(path != null, "Path cannot be null.");
    Preconditions.checkArgument(!(startDate != null && endDate != null && startDate.compareTo(endDate) > 0),
        "Start date is before the end date.");
  }
}
