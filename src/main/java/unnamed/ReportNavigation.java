package unnamed;

import com.google.common.base.Functions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;

/**
 * Static lookups for report names, their dimensions and metrics, and the API names of time
 * intervals.
 */
public final class ReportNavigation {
  /**
   * Column names of the stored tables, keyed by table name.
   */
  public static final ImmutableMap<String, String[]> COLUMNS_BY_TABLE =
      new ImmutableMap.Builder<String, String[]>()
          .putAll(Maps.asMap(ReportType.API_NAMES, Functions.constant(NamedTable.PROJECTION)))
          .put("alerts", AlertsTable.columns)
          .put("account_metadata", AccountMetadataTable.COLUMNS)
          .put("queries", ReportTableSchema.COLUMNS)
          .build();

  /**
   * A mapping of the time interval names to their API names.
   */
  private static ImmutableMap<String, String> TIME_INTERVAL_API_NAMES =
      new ImmutableMap.Builder<String, String>()
          .put("date", "DATE")
          .put("week", "WEEK")
          .put("month", "MONTH")
          .build();

  /**
   * Returns the dimension names for the provided report type.
   */
  public static List<String> getDimensions(String report) {
    ReportType reportType = ReportType.fromApiName(report);
    return toImmutableList(ReportDimensions.DIMENSIONS_BY_REPORT_TYPE.get(reportType));
  }

  /**
   * Returns the metric names for the provided report type.
   */
  public static List<String> getMetrics(String report) {
    ReportType reportType = ReportType.fromApiName(report);
    return toImmutableList(ReportMetricRegistry.metricsFor(reportType));
  }

  /* Returns the API name of the time interval with the given
   * name, or null if there is none.
   *
   * Expects the key to be either "date", "week" or "month".
   */
  public static String getTimeIntervalApiName(String name) {
    // Returns null for any key other than date, week or month, which lets ReportRequest tell a
    // known interval from an unknown one.
    return TIME_INTERVAL_API_NAMES.get(name);
  }

  /**
   * Maps each element through Functions.toStringFunction() and returns an immutable list of the
   * resulting strings.
   */
  private static List<String> toImmutableList(List<?> original) {
    return ImmutableList.copyOf(FluentIterable.from(original).transform(Functions.toStringFunction()).toList());
  }

  /**
   * Returns true if the name is a valid report name.
   */
  public static boolean isReportName(String string) {
    return ReportType.fromApiName(string) != null;
  }

  /**
   * Returns true if the report name is a top-level report.
   */
  public static boolean isTopReport(String string) {
    // Overview and entire account are valid report names but are never top-level reports.
    return isReportName(string)
        && !string.equals(ReportType.OVERVIEW.apiName)
        && !string.equals(ReportType.ENTIRE_ACCOUNT.apiName);
  }
}
