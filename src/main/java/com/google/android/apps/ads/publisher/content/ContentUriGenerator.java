package com.google.android.apps.ads.publisher.content;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.api.DateRange;
import com.google.android.apps.ads.publisher.api.Metric;
import com.google.common.base.Preconditions;

import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Generates {@link PublisherContentProvider} URIs for reports and
 * collections.
 */
public class ContentUriGenerator {
  /**
   * Prints fixed-width dates such as 2013-04-05, so ProviderQuery can order start and end by plain
   * string comparison.
   */
  private static final DateTimeFormatter DATE_RANGE_FORMATTER =
      DateTimeFormat.forPattern("yyyy-MM-dd");

  /** Query parameter used to generate refresh strategy */
  private static final String REFRESH_QUERY_PARAM = "refresh";

  /** Query parameter used to generate wipe stale data strategy */
  private static final String WIPE_STALE_DATA_QUERY_PARAM = "wipe_stale_data";

  /** Query parameter used to generate clear all data strategy */
  private static final String CLEAR_ALL_DATA_QUERY_PARAM = "clear_all_data";

  public static Uri getAlertsUri(String accountName) {
    return getNonReportUri(accountName, "alerts");
  }

  public static Uri getMetadataUri(String accountName) {
    return getNonReportUri(accountName, "account_metadata");
  }

  /**
   * Alerts and metadata URIs always carry visible_error=false, while ProviderQuery treats a
   * missing visible_error as true.
   */
  private static Uri getNonReportUri(String accountName, String contentPath) {
    Uri baseUri = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI,
        contentPath);

    Uri.Builder uriBuilder = baseUri.buildUpon();
    uriBuilder.appendQueryParameter("account",
        accountName);
    uriBuilder.appendQueryParameter("visible_error",
        "false");

    return uriBuilder.build();
  }

  public static Uri getOverviewReportUri(String accountName, DatePeriod datePeriod, Metric metric) {
    Uri baseUri = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI,
                        ContentType.OVERVIEW.getContentPath());

    Uri.Builder uriBuilder = baseUri.buildUpon();
    uriBuilder.appendQueryParameter("date_period", datePeriod.toString());
    uriBuilder.appendQueryParameter("metric", metric.toString());
    uriBuilder.appendQueryParameter("account", accountName);
    // "none" has no entry in ProviderHelper's interval map, so ProviderQuery sets hasTimeInterval
    // to false and no time dimension is requested.
    uriBuilder.appendQueryParameter("time_interval", "none");

    return uriBuilder.build();
  }

  /**
   * Appends "true" or "false", which ProviderQuery reads back with getBooleanQueryParameter;
   * capacity 5 fits "false".
   */
  public static Uri getOverviewReportUri(String accountName, DatePeriod datePeriod, Metric metric, boolean visibleError) {
    return getOverviewReportUri(accountName, datePeriod, metric)
        .buildUpon().appendQueryParameter(
            "visible_error",
            new StringBuilder(5).append(visibleError).toString()).build();
  }

  public static Uri[] getAllOverviewReportUris(
      String accountName, Metric metric, boolean visibleErrors) {
    // Only the TODAY URI takes the caller's visibleErrors; every other period is fixed to false,
    // so at most one report in this batch can surface an error.
    return new Uri[] {
        getOverviewReportUri(accountName, DatePeriod.TODAY, metric, visibleErrors),
        getOverviewReportUri(accountName, DatePeriod.YESTERDAY, metric, false),
        getOverviewReportUri(accountName, DatePeriod.SAME_DAY_AS_YESTERDAY_LAST_WEEK, metric, false),
        getOverviewReportUri(accountName, DatePeriod.THIS_MONTH, metric, false),
        getOverviewReportUri(accountName, DatePeriod.SAME_DAY_AS_TODAY_MONTH_AGO, metric, false),
        getOverviewReportUri(accountName, DatePeriod.LAST_MONTH, metric, false),
        getOverviewReportUri(accountName, DatePeriod.MONTH_BEFORE_LAST, metric, false),
        getOverviewReportUri(accountName, DatePeriod.LIFETIME, metric, false)
    };
  }

  /**
   * start and end are added only for CUSTOM; dateRange is ignored otherwise, and a null range with
   * CUSTOM throws NullPointerException.
   */
  public static Uri getListReportUri(String contentPath, String accountName, DatePeriod datePeriod,
      @Nullable DateRange dateRange, Metric metric) {
    Uri baseUri = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, contentPath);

    Uri.Builder uriBuilder = baseUri.buildUpon();
    uriBuilder.appendQueryParameter("date_period",
        datePeriod.toString());
    uriBuilder.appendQueryParameter("metric", metric.toString());
    uriBuilder.appendQueryParameter("time_interval",
        "none");
    uriBuilder.appendQueryParameter("account", accountName);

    if (DatePeriod.CUSTOM.equals(datePeriod)) {
      addDateRange(uriBuilder, dateRange);
    }

    return uriBuilder.build();
  }

  public static Uri getTimeSeriesReportUri(String contentPath, String accountName, DatePeriod datePeriod,
      @Nullable DateRange dateRange, Metric metric, String unitId) {
    // Computed before building, so a CUSTOM period with a null range fails before any parameter is
    // appended.
    String timeInterval = computeTimeInterval(datePeriod, dateRange);

    Uri baseUri = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, contentPath);

    Uri.Builder uriBuilder = baseUri.buildUpon();
    uriBuilder.appendQueryParameter("metric", metric.toString());
    uriBuilder.appendQueryParameter("time_interval", timeInterval);
    uriBuilder.appendQueryParameter("account", accountName);

    // RestMethod turns unit_id into a filter on the report's first dimension; null omits it.
    if (unitId != null) {
      uriBuilder.appendQueryParameter("unit_id", unitId);
    }

    uriBuilder.appendQueryParameter("date_period",
        datePeriod.toString());

    if (DatePeriod.CUSTOM.equals(datePeriod)) {
      addDateRange(uriBuilder, dateRange);
    }

    return uriBuilder.build();
  }

  /**
   * Generates a refresh strategy that uses a custom refresh interval.
   *
   * @param refreshInterval Refresh interval in milliseconds; it is appended
   *          to the URI in seconds.
   */
  public static Uri addRefreshInterval(Uri baseUri, Long refreshInterval) {
    Uri.Builder uriBuilder = baseUri.buildUpon();

    // Integer division truncates: 1500 ms gives "1", and anything under 1000 ms gives "0", the
    // same value a forced refresh sends. A null refreshInterval throws NullPointerException on
    // unboxing.
    uriBuilder.appendQueryParameter(REFRESH_QUERY_PARAM,
        String.valueOf(refreshInterval / 1000L));

    return uriBuilder.build();
  }

  /**
   * Generates a wipe stale data strategy - {@code PublisherContentProvider}
   * will wipe stale data before querying.
   */
  public static Uri getWipeStaleDataUri() {
    Uri baseUri = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, "all_tables");

    Uri.Builder uriBuilder = baseUri.buildUpon();
    uriBuilder.appendQueryParameter(
        WIPE_STALE_DATA_QUERY_PARAM, Boolean.toString(true));

    return uriBuilder.build();
  }

  /**
   * Generates a delete all data strategy - {@code PublisherContentProvider}
   * will delete all data on all tables before querying.
   */
  public static Uri getClearAllTablesUri() {
    Uri baseUri = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, "all_tables");

    Uri.Builder uriBuilder = baseUri.buildUpon();
    uriBuilder.appendQueryParameter(
        CLEAR_ALL_DATA_QUERY_PARAM, Boolean.toString(true));

    return uriBuilder.build();
  }

  /**
   * Generates a URI with a refresh attached to the query param based
   * on the current preferences of the refresh strategy.
   *
   * @param forceRefresh User preference for forcing a refresh
   * @param autoRefreshEnabled Auto refresh enabled preference
   * @param autoRefreshInterval Auto refresh interval preference
   * @param uri Base URI to append the refresh strategy to
   */
  public static Uri attachRefreshStrategy(boolean forceRefresh,
      boolean autoRefreshEnabled, long autoRefreshInterval, Uri uri) {
    Uri generatedUri;

    // Forcing takes precedence over auto refresh and sends refresh=0.
    if (forceRefresh) {
      generatedUri = ContentUriGenerator.addRefreshInterval(uri, 0L);
    } else if (autoRefreshEnabled) {
      generatedUri = ContentUriGenerator.addRefreshInterval(uri,
          autoRefreshInterval);
    } else {
      // No refresh parameter, so ProviderQuery.hasRefresh() is false.
      generatedUri = uri;
    }

    return generatedUri;
  }

  /**
   * Computes the time interval, based on the selected date period. When the
   * user chooses LIFETIME, we use a monthly time interval. When the user
   * chooses today, yesterday, etc, then day. When the user chooses CUSTOM,
   * the time interval is decided by looking at the length of the date range.
   *
   * @param datePeriod
   *          The date period, could be today, yesterday, this month, etc.
   * @param dateRange
   *          The date range chosen by the user (applies iff CUSTOM is the
   *          date period).
   * @return The time interval, either date, week or month.
   */
  private static String computeTimeInterval(DatePeriod datePeriod, @Nullable DateRange dateRange) {
    // Every relative period other than LIFETIME keeps "date".
    String timeInterval = "date";

    if (DatePeriod.LIFETIME.equals(datePeriod)) {
      timeInterval = "month";
    } else if (DatePeriod.CUSTOM.equals(datePeriod)) {
      // Compute number of days in range.
      Preconditions.checkNotNull(dateRange);
      // daysBetween is end minus start: 2013-01-01 to 2013-07-02 is 182 days. Equal dates give 0,
      // and a reversed range gives a negative count, both "date".
      int numDays = Days.daysBetween(dateRange.getStartDate(), dateRange.getEndDate()).getDays();

      // Under 182 days is daily, 182 to 364 is weekly, 365 or more is monthly.
      if (numDays < 182) {
        timeInterval = "date";

      } else if (numDays < 365) {
        timeInterval = "week";

      } else {
        timeInterval = "month";
      }
    }
    return timeInterval;
  }

  private static void addDateRange(Uri.Builder uriBuilder, DateRange dateRange) {
    // Throws NullPointerException when a CUSTOM period has no range.
    Preconditions.checkNotNull(dateRange);
    uriBuilder.appendQueryParameter(
        "start",
        DATE_RANGE_FORMATTER.print(dateRange.getStartDate()));
    uriBuilder.appendQueryParameter(
        "end", DATE_RANGE_FORMATTER.print(dateRange.getEndDate()));
  }
}
