package unnamed;

import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.apps.ads.publisher.content.PublisherContentProvider;
import com.google.common.base.Preconditions;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/** Content provider URIs used by the app. */
public class PublisherUris {
  private static String TAG = PublisherUris.class.getSimpleName();

  /**
   * Format for the start and end parameters of custom ranges.
   */
  private static DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

  /** Returns the URI for the given {@code account}'s {@link Alert} rows. */
  public static Uri alertsUri(String account) {
    return buildUri(account, "alerts");
  }

  /**
   * Returns the URI for the given {@code account}'s account metadata row.
   */
  public static Uri accountMetadataUri(String account) {
    return buildUri(account, "account_metadata");
  }

  /** Returns a {@link Uri} to a content provider with the supplied path, query and account parameters. */
  private static Uri buildUri(String account, String path) {
    // Alerts and metadata URIs always carry visible_error=false.
    return Uri
        .withAppendedPath(PublisherContentProvider.CONTENT_URI, path)
        .buildUpon()
        .appendQueryParameter("account", account)
        .appendQueryParameter("visible_error", "false").build();
  }

  /**
   * Returns an Ads app content provider URI for an aggregate overview metric report
   */
  private static Uri metricUri(String account, DateRangePreset datePeriod,
      Metric metric, boolean userVisibleError) {
    // Rebuilding midway does not change the result; visible_error is the last parameter.
    return Uri
        .withAppendedPath(PublisherContentProvider.CONTENT_URI, ReportType.OVERVIEW.apiName)
        .buildUpon()
        .appendQueryParameter("date_period", datePeriod.toString())
        .appendQueryParameter("metric", metric.toString())
        .appendQueryParameter("account", account)
        .appendQueryParameter("time_interval", "none")
            .build().buildUpon()
        .appendQueryParameter("visible_error",
            Boolean.toString(userVisibleError)).build();
  }

  /**
   * A set of aggregate overview report Uris, in a well known order useful for instantiating a Metric
   * Card fragment.
   */
  public static Uri[] metricUrisForPeriods(String account, Metric metric, boolean userVisibleError) {
    // Position is the contract with the Metric Card fragment. Only the first entry, TODAY, uses
    // the caller's userVisibleError; the others always pass false.
    Uri[] result = {
        metricUri(account, DateRangePreset.TODAY, metric, userVisibleError),
        metricUri(account, DateRangePreset.YESTERDAY, metric, false),
        metricUri(account, DateRangePreset.SAME_DAY_AS_YESTERDAY_LAST_WEEK, metric, false),
        metricUri(account, DateRangePreset.THIS_MONTH, metric, false),
        metricUri(account, DateRangePreset.SAME_DAY_AS_TODAY_MONTH_AGO, metric, false),
        metricUri(account, DateRangePreset.LAST_MONTH, metric, false),
        metricUri(account, DateRangePreset.MONTH_BEFORE_LAST, metric, false),
        metricUri(account, DateRangePreset.LIFETIME, metric, false)
    };
    return result;
  }

  /**
   * dateRange is read only for CUSTOM and may be null otherwise.
   */
  public static Uri reportUri(String path, String account,
      DateRangePreset datePeriod, DateRangePair dateRange, Metric metric) {
    Uri.Builder builder =
        Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, path).buildUpon()
            .appendQueryParameter("date_period",
                datePeriod.toString())
            .appendQueryParameter("metric", metric.toString())
            .appendQueryParameter("time_interval", "none")
            .appendQueryParameter("account", account);
    // A CUSTOM period without a range fails in appendDateRange.
    if (DateRangePreset.CUSTOM.equals(datePeriod)) {
      appendDateRange(builder, dateRange);
    }
    return builder.build();
  }

  public static Uri unitReportUri(String path, String account, DateRangePreset datePeriod,
      DateRangePair dateRange, TimeInterval interval, Metric metric, String unitId) {
    Uri.Builder builder = Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, path)
        .buildUpon()
        .appendQueryParameter("metric", metric.toString());

    // "date" stays the value if the switch matches no case; a null interval throws
    // NullPointerException at the switch.
    String intervalString = "date";

    switch (interval) {
      case DATE:
        intervalString = "date";
        break;
      case WEEK:
        intervalString = "week";
        break;
      case MONTH:
        intervalString = "month";
        break;
      default:
        Log.e(TAG, "Unknown time interval type: " + interval);
        break;
    }

    Uri.Builder queryBuilder = builder.appendQueryParameter(
        "time_interval", intervalString)
        .appendQueryParameter("account", account);

    // The unit_id parameter is omitted entirely for a null unitId.
    if (unitId != null) {
      queryBuilder.appendQueryParameter("unit_id", unitId);
    }

    queryBuilder.appendQueryParameter("date_period",
        datePeriod.toString());

    if (DateRangePreset.CUSTOM.equals(datePeriod)) {
      appendDateRange(queryBuilder, dateRange);
    }

    return queryBuilder.build();
  }

  /**
   * Milliseconds become whole seconds by integer division, so 900000 gives 900 and anything below
   * 1000 gives 0. A null interval throws on unboxing.
   */
  public static Uri withRefreshInterval(Uri uri, Long interval) {
    return uri.buildUpon()
        .appendQueryParameter("refresh", String.valueOf(interval / DateUtils.SECOND_IN_MILLIS))
        .build();
  }

  /**
   * Same all_tables path as clearAllDataUri; only the flag differs.
   */
  public static Uri wipeStaleDataUri() {
    return Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, "all_tables").buildUpon()
        .appendQueryParameter("wipe_stale_data", Boolean.toString(true))
        .build();
  }

  public static Uri clearAllDataUri() {
    return Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, "all_tables").buildUpon()
        .appendQueryParameter("clear_all_data", Boolean.toString(true))
        .build();
  }
  
  /**
   * Adds a {@code refresh} parameter to the given URI, specifying the maximum time in seconds
   * between refreshes of this resource.
   *
   * @param refreshNow Whether you want a refreshed version immediately or not.
   * @param autoRefreshEnabled If enabled, triggers an auto refresh based on an interval.
   * @param refreshIntervalMilis This interval will be used if {@code autoRefreshEnabled} is true.
   * @param uri The uri that you want to add the refresh intervals to.
   * @return The final usable Uri.
   */
  public static Uri refreshedUri(boolean refreshNow, boolean autoRefreshEnabled,
      long refreshIntervalMilis, Uri uri) {
    // refreshNow takes precedence and sends refresh=0; with neither flag set, the URI is returned
    // unchanged.
    if (refreshNow) {
      uri = withRefreshInterval(uri, 0L);
    } else if (autoRefreshEnabled) {
      uri = withRefreshInterval(uri, refreshIntervalMilis);
    }
    return uri;
  }

  private static void appendDateRange(Uri.Builder builder, DateRangePair dateRange) {
    // CUSTOM periods require a range.
    Preconditions.checkNotNull(dateRange);
    builder.appendQueryParameter("start",
        DATE_FORMAT.print(dateRange.start));
    builder.appendQueryParameter("end",
        DATE_FORMAT.print(dateRange.end));
  }
}
