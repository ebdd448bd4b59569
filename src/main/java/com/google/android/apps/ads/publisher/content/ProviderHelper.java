package com.google.android.apps.ads.publisher.content;

import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.ReportDimensionsDefinitions;
import com.google.android.apps.ads.publisher.api.ReportMetricsDefinitions;
import com.google.android.apps.ads.publisher.content.database.AlertsTable;
import unnamed.AccountMetadataTable;
import com.google.android.apps.ads.publisher.content.database.QueriesTable;
import unnamed.NamedTable;
import com.google.common.base.Functions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;

/**
 * Helper methods to be used when querying
 * {@code PublisherContentProvider}.
 */
public class ProviderHelper {
  /**
   * These upper-case values are added to the report dimensions by RestMethod. NONE is never added,
   * because it only appears when hasTimeInterval is false.
   */
  public static final String DATE_TIME_INTERVAL_STRING = "DATE";
  public static final String WEEK_TIME_INTERVAL_STRING = "WEEK";
  public static final String MONTH_TIME_INTERVAL_STRING = "MONTH";
  public static final String NO_TIME_INTERVAL_STRING = "NONE";

  /**
   * Map of table names (content paths) to their projections defined in the
   * table classes.
   */
  private static final ImmutableMap<String, String[]> TABLES_TO_PROJECTIONS_MAP =
      new ImmutableMap.Builder<String, String[]>()
      .putAll(Maps.asMap(ContentType.CONTENT_PATHS, Functions.constant(NamedTable.PROJECTION)))
      .put("alerts", AlertsTable.PROJECTION)
      .put("account_metadata", AccountMetadataTable.COLUMNS)
      .put("queries", QueriesTable.PROJECTION)
      .build();

  /**
   * Keys match the lower-case values written by ContentUriGenerator. "none" and any unknown value
   * map to null, which ProviderQuery reads as no time interval.
   */
  private static final ImmutableMap<String, String> TIME_INTERVALS_MAP =
      new ImmutableMap.Builder<String, String>()
          .put("date", DATE_TIME_INTERVAL_STRING)
          .put("week", WEEK_TIME_INTERVAL_STRING)
          .put("month", MONTH_TIME_INTERVAL_STRING)
          .build();

  /**
   * Gets the projection of a given table. If the given table name does not
   * exist, then this method returns null.
   *
   * @param table
   *          Table name.
   * @return The array of columns in the requested table, or otherwise null.
   */
  public static String[] getProjection(String table) {
    // Every report content path shares NamedTable.PROJECTION. The map is built at class load,
    // and ImmutableMap.Builder throws there if a report path repeats "alerts", "account_metadata"
    // or "queries".
    return TABLES_TO_PROJECTIONS_MAP.get(table);
  }

  public static List<String> getDimensionsFromPath(String contentPath) {
    ContentType contentType = ContentType.fromContentPath(contentPath);
    return toString(ReportDimensionsDefinitions.forContent(contentType));
  }

  public static List<String> getMetricsFromPath(String contentPath) {
    ContentType contentType = ContentType.fromContentPath(contentPath);
    return toString(ReportMetricsDefinitions.forContent(contentType));
  }

  public static String getTimeIntervalString(String timeIntervalParam) {
    return TIME_INTERVALS_MAP.get(timeIntervalParam);
  }

  public static boolean isReport(String contentPath) {
    // A path counts as a report exactly when ContentType recognizes it.
    return (ContentType.fromContentPath(contentPath) != null);
  }

  public static boolean isReportWithAdditionalDimensions(String contentPath) {
    // Overview and entire-account are reports, but they are excluded here.
    return isReport(contentPath)
        && !contentPath.equals(ContentType.OVERVIEW.getContentPath())
        && !contentPath.equals(ContentType.ENTIRE_ACCOUNT.getContentPath());
  }

  /**
   * Returns an immutable list, which is why RestMethod copies it before adding a time dimension.
   */
  private static List<String> toString(List<?> objects) {
    return FluentIterable.from(objects)
        .transform(Functions.toStringFunction())
        .toList();
  }

  /**
   * Common column names.
   */
  public static class CommonColumns {
    public static final String ID = "_id";
    public static final String ACCOUNT = "Account";
    public static final String TIMESTAMP = "Timestamp";
  }
}
