/*
 * Manages an Android SQLite database named "publisher" that holds report data, saved request
 * records, alerts and account metadata. The table definitions are gathered statically, in this
 * order: one NamedTable per report API name, then "queries" and "account_metadata", then "alerts".
 * Create, upgrade, downgrade, drop and delete-all each walk that full list. insertQuery records a
 * fetched request, and countQueries later checks for a matching and optionally recent record.
 * insertReport, insertAlerts and insertPublisher insert into the table named by the request's
 * path. The multi-row writes run inside a transaction that commits only when every step succeeds.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.ObjectArrays;

import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class PublisherDatabase extends SQLiteOpenHelper {
  private static String LOG_TAG = PublisherDatabase.class.getSimpleName();

  /**
   * Changing this number makes onUpgrade or onDowngrade drop and recreate every table, so no
   * stored data survives a version change.
   */
  private static final int VERSION = 201;

  /**
   * Each report API name becomes a table through ReportTableFunction; these tables come ahead of
   * the fixed ones.
   */
  private static TableDefinition[] baseTables =
      FluentIterable.from(ReportType.API_NAMES)
          .transform(new ReportTableFunction()).toArray(NamedTable.class);

  /**
   * This public list leaves out the alerts table. allTables adds it at the end and is the list
   * used for create, drop and delete.
   */
  public static final TableDefinition[] tables = ObjectArrays
      .concat(baseTables, new TableDefinition[] {new ReportTableSchema("queries"), new AccountMetadataTable("account_metadata")},
          TableDefinition.class);

  private static TableDefinition[] allTables = ObjectArrays
      .concat(tables, new AlertsTable("alerts"));

  /**
   * Used by insertReport to find the currency the response reports in.
   */
  private static Function<Headers, String> headerCurrencies = new HeaderCurrencyFunction();

  /**
   * Gives header names in column order, so indexOf on them yields the cell position within each
   * row.
   */
  private static Function<Headers, String> headerNames = new ColumnNameFunction();

  public PublisherDatabase(Context context) {
    super(context, "publisher", null, VERSION);
  }

  public long lastUpdate = 0;

  @Override
  public void onCreate(SQLiteDatabase database) {
    // Runs each table's CREATE statement in list order.
    for (TableDefinition table : allTables) {
      database.execSQL(table.createSql());
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // There is no migration: every table is dropped and created again empty, so all data has to be
    // fetched anew.
    dropTables(database);
    onCreate(database);
  }

  @Override
  public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    dropTables(database);
    onCreate(database);
  }

  private static void dropTables(SQLiteDatabase database) {
    for (TableDefinition table : allTables) {
      // IF EXISTS lets the drop go through even when an older schema lacked one of these tables.
      database.execSQL("DROP TABLE IF EXISTS " + table.tableName);
    }
  }

  /**
   * Empties every table but keeps the tables, and returns the total number of rows removed; for
   * example, 5 report rows plus 2 alerts give 7.
   */
  public static int deleteAll(SQLiteDatabase database) {
    int count = 0;
    for (TableDefinition table : allTables) {
      count += database.delete(table.tableName, null, null);
    }
    return count;
  }

  /**
   * Records the request in "queries". Null optional fields are left out of the row, and the result
   * is the new row id from insert.
   */
  public static long insertQuery(SQLiteDatabase database, ReportRequest query) {
    ContentValues values = new ContentValues();
    values.put(ReportColumn.TABLE.toString(), query.path);
    if (query.startDate != null) {
      values.put(ReportColumn.START.toString(), query.startDate);
    }
    if (query.endDate != null) {
      values.put(ReportColumn.END.toString(), query.endDate);
    }
    if (query.unitId != null) {
      values.put(ReportColumn.UNIT_ID.toString(), query.unitId);
    }
    if (query.hasDatePeriod()) {
      values.put(ReportColumn.DATE_PERIOD.toString(), query.datePeriodName);
    }
    if (query.hasTimeInterval) {
      values.put(ReportColumn.TIME_INTERVAL.toString(), query.timeInterval);
    }
    values.put(ReportColumn.ACCOUNT.toString(), query.account);
    return database.insert("queries", null, values);
  }

  /**
   * Counts rows of "queries" that match the request, with each value quoted by sqlEscapeString.
   * appendWhere joins its pieces as plain text, so every clause after the first starts with " AND
   * ".
   */
  public static long countQueries(SQLiteDatabase database, ReportRequest query) {
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables("queries");
    // The 3 in the capacity is the length of " = "; the later 8s cover " AND " plus " = ".
    builder.appendWhere(new StringBuilder(3 + String.valueOf(ReportColumn.TABLE).length() + String.valueOf(DatabaseUtils.sqlEscapeString(query.path)).length())
        .append(ReportColumn.TABLE).append(" = ").append(DatabaseUtils.sqlEscapeString(query.path)).toString());

    builder.appendWhere(new StringBuilder(8 + String.valueOf(ReportColumn.ACCOUNT).length() + String.valueOf(
        DatabaseUtils.sqlEscapeString(query.account)).length())
        .append(" AND ").append(ReportColumn.ACCOUNT).append(" = ").append(DatabaseUtils.sqlEscapeString(query.account)).toString());

    // The extra filters apply only to report paths; any other path is matched by table and account
    // alone.
    if (ReportNavigation.isReportName(query.path)) {
      if (query.hasDatePeriod()) {
        builder.appendWhere(new StringBuilder(8 + String.valueOf(ReportColumn.DATE_PERIOD).length() + String.valueOf(DatabaseUtils.sqlEscapeString(
            query.datePeriodName)).length())
            .append(" AND ").append(ReportColumn.DATE_PERIOD).append(" = ").append(DatabaseUtils.sqlEscapeString(query.datePeriodName)).toString());
      }
      // Start and end dates are matched for a custom period only; presets carry none.
      if (!query.hasPresetDatePeriod()) {
        builder.appendWhere(new StringBuilder(8 + String.valueOf(ReportColumn.START).length() + String.valueOf(DatabaseUtils.sqlEscapeString(query.startDate))
            .length())
            .append(" AND ").append(ReportColumn.START).append(" = ").append(DatabaseUtils.sqlEscapeString(query.startDate)).toString());
        builder.appendWhere(new StringBuilder(8 + String.valueOf(ReportColumn.END).length() + String.valueOf(DatabaseUtils.sqlEscapeString(query.endDate))
            .length())
            .append(" AND ").append(ReportColumn.END).append(" = ").append(DatabaseUtils.sqlEscapeString(query.endDate)).toString());
      }

      if (query.unitId != null) {
        builder.appendWhere(new StringBuilder(8 + String.valueOf(ReportColumn.UNIT_ID).length() + String.valueOf(DatabaseUtils.sqlEscapeString(
            query.unitId))
            .length())
            .append(" AND ").append(ReportColumn.UNIT_ID).append(" = ").append(DatabaseUtils.sqlEscapeString(query.unitId)).toString());
      }
      // Unlike the unit id, the time interval is always compared for report paths.
      builder.appendWhere(
          new StringBuilder(8 + String.valueOf(ReportColumn.TIME_INTERVAL).length() + String.valueOf(DatabaseUtils.sqlEscapeString(query.timeInterval))
              .length())
              .append(" AND ").append(ReportColumn.TIME_INTERVAL).append(" = ").append(DatabaseUtils.sqlEscapeString(query.timeInterval)).toString());
    }

    // Only count queries stored within the last refreshInterval seconds.
    if (query.refreshInterval != null) {
      // For example, refreshInterval 300 builds the literal '-300 seconds', so only rows stamped
      // within the last five minutes of local time count. The 48 and the 9 are the lengths of the
      // fixed text.
      builder.appendWhere(new StringBuilder(48 + String.valueOf(ReportColumn.TIMESTAMP).length() + String.valueOf(DatabaseUtils.sqlEscapeString(
          new StringBuilder(9 + String.valueOf(query.refreshInterval).length())
          .append("-").append(query.refreshInterval).append(" seconds").toString()))
          .length())
          .append(" AND datetime(").append(ReportColumn.TIMESTAMP).append(") > datetime('now', 'localtime', ")
          .append(DatabaseUtils.sqlEscapeString(
              new StringBuilder(9 + String.valueOf(query.refreshInterval).length())
              .append("-").append(query.refreshInterval).append(" seconds").toString()))
          .append(")").toString());
    }

    // Only the row count is needed, so the cursor is closed straight away.
    Cursor cursor = builder.query(database, ReportTableSchema.COLUMNS, null, null, null, null, null);
    int count = cursor.getCount();
    cursor.close();
    return count;
  }

  public final void insertReport(SQLiteDatabase database, AdsenseReportsGenerateResponse response,
      List<String> dimensions, ReportRequest query) {
    // A lazy view of the header names, in the same order as the cells of each row.
    List<String> columnNames = Lists
        .transform(response.headers, headerNames);
    // The distinct non-null header currencies are collected and the first one is used; a response
    // whose headers carry no currency falls back to USD.
    Iterable<String> currencyCodes = Iterables
        .filter(Iterables.transform(response.headers, headerCurrencies), Predicates.notNull());
    Currency responseCurrency = Currency
        .getInstance(Iterables
            .getFirst(ImmutableSet.copyOf(currencyCodes), "USD"));
    // Null rows or totals are treated as empty lists, so the loops below still run.
    List<List<String>> rows =
        response.rows == null ? Collections.<List<String>>emptyList() : response.rows;
    List<String> totals =
        response.totals == null ? Collections.<String>emptyList() : response.totals;
    // The date column is the header named by the request's time interval.
    int dateIndex = columnNames.indexOf(query.timeInterval);

    String tableName = query.path;
    // Every delete and insert below commits together, or none of them does.
    database.beginTransaction();
    try {
      // For date-period requests, older rows for the same account, period and interval (and unit,
      // when one is set) are removed first, so a refetch replaces them instead of adding to them.
      if (query.hasDatePeriod()) {
        String condition =
            String.valueOf(ReportColumn.ACCOUNT) + " = ?" + " AND "
                + String.valueOf(ReportColumn.DATE_PERIOD) + " = ?" + " AND "
                + String.valueOf(ReportColumn.TIME_INTERVAL) + " = ?";
        List<String> parameter =
            Lists.newArrayList(query.account, query.datePeriodName, query.timeInterval);
        if (query.unitId != null) {
          condition += " AND " + String.valueOf(ReportColumn.UNIT_ID) + " = ?";
          parameter.add(query.unitId);
        }
        database.delete(tableName, condition, parameter.toArray(new String[parameter.size()]));
      }

      // One row is inserted for each pair of response row and table metric whose header exists and
      // whose cell is present. For example, 3 rows and 2 such metrics give 6 inserts.
      if (rows.size() > 0) {
        for (List<String> row : rows) {
          for (String metric : ReportNavigation.getMetrics(tableName)) {
            int columnIndex = columnNames.indexOf(metric);
            if (columnIndex >= 0 && columnIndex < row.size()) {
              String valueStr = row.get(columnIndex);
              // The total comes from the totals list at the same column position; a missing or
              // blank total becomes 0.
              String totalStr = columnIndex < totals.size() ? totals.get(columnIndex) : "";
              // A blank cell becomes 0. A non-numeric cell throws NumberFormatException, which is
              // an IllegalArgumentException and is caught below.
              double metricValue = Strings.isNullOrEmpty(valueStr) ? 0 : Double.parseDouble(valueStr);
              double totalValue = Strings.isNullOrEmpty(totalStr) ? 0 : Double.parseDouble(totalStr);
              ContentValues values =
                  buildValues(query, metricValue, responseCurrency, metric, totalValue,
                      response.startDate, response.endDate);
              if (query.hasTimeInterval) {
                String dateStr = row.get(dateIndex);
                DateParser.parseDate(dateStr);
                values.put(DataColumn.DATE.toString(), dateStr);
              }

              // Top reports also store which unit each value belongs to.
              if (ReportNavigation.isTopReport(query.path)) {
                // The first two entries of dimensions name the unit id and unit name columns.
                String unitId = row.get(columnNames.indexOf(dimensions.get(0)));
                String unitName = row.get(columnNames.indexOf(dimensions.get(1)));
                values.put(ReportColumn.UNIT_ID.toString(), unitId);
                values.put(DataColumn.UNIT_NAME.toString(), unitName);
              }
              database.insert(tableName, null, values);
            }
          }
        }
      } else {
        // A report with no rows still gets one placeholder per metric, with value and total 0 and
        // IS_EMPTY set. Readers then see it as loaded but empty rather than not loaded.
        if (ReportNavigation.isReportName(query.path)) {
          for (String metric : ReportNavigation.getMetrics(tableName)) {
            ContentValues values =
                buildValues(query, 0, responseCurrency, metric, 0,
                    response.startDate, response.endDate);
            if (query.hasTimeInterval) {
              // No row supplies a date here, so the request's start date is used.
              values.put(DataColumn.DATE.toString(), query.startDate);
            }
            values.put(DataColumn.IS_EMPTY.toString(), 1);
            database.insert(tableName, null, values);
          }
        }
      }

      // Only reached without an exception; endTransaction without this call rolls every change
      // back.
      database.setTransactionSuccessful();
    } catch (IllegalArgumentException e) {
      // The full response is logged and the exception rethrown, so the caller still sees the
      // failure and nothing is committed.
      Log.w(LOG_TAG,
          "Malformed data returned by API, database transaction failed. Report: "
              + response.toString(), e);
      throw e;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Builds the fields shared by every report row. Start and end dates come from the response, not
   * from the request.
   */
  private static ContentValues buildValues(ReportRequest query, double metricValue,
      Currency responseCurrency, String metric, double totalValue, String startDate, String endDate) {
    ContentValues values = new ContentValues();
    if (query.hasDatePeriod()) {
      values.put(ReportColumn.DATE_PERIOD.toString(), query.datePeriodName);
    }
    values.put(ReportColumn.START.toString(), startDate);
    values.put(ReportColumn.END.toString(), endDate);
    values.put(DataColumn.VALUE.toString(), metricValue);
    values.put(ReportColumn.ACCOUNT.toString(), query.account);
    values.put(DataColumn.CURRENCY.toString(), responseCurrency.getCurrencyCode());
    values.put(DataColumn.METRIC.toString(), metric);
    values.put(DataColumn.TOTAL.toString(), totalValue);
    values.put(ReportColumn.TIME_INTERVAL.toString(), query.timeInterval);
    return values;
  }

  public final void insertAlerts(SQLiteDatabase database, List<Alert> alerts, ReportRequest query) {
    // A null list leaves every table unchanged.
    if (alerts == null) {
      return;
    }

    database.beginTransaction();
    try {
      // The quoted ids are joined with ", " into the NOT IN list; for example, ids a and b give
      // NOT IN ('a', 'b').
      Iterable<String> ids =
          Iterables.transform(alerts, new AlertIdEscaper());
      // Drop stored alerts of this account that are no longer reported.
      database.delete("alerts",
          new StringBuilder(18 + String.valueOf(AlertColumn.ACCOUNT).length() + String.valueOf(
              DatabaseUtils.sqlEscapeString(query.account)).length() + String.valueOf(AlertColumn.ALERT_ID)
              .length() + String.valueOf(Joiner.on(", ").join(ids)).length())
              .append(AlertColumn.ACCOUNT).append(" = ").append(DatabaseUtils.sqlEscapeString(query.account))
              .append(" AND ").append(AlertColumn.ALERT_ID).append(" NOT IN (").append(Joiner.on(", ").join(ids)).append(")")
              .toString(), null);

      // New alert rows go to the table named by the request's path, while the delete above names
      // "alerts" directly.
      String tableName = query.path;
      // Each alert looks up a stored row with the same account and the same JSON text, so its
      // viewed flag carries over; an alert with no such row gets 0.
      for (Alert alert : alerts) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(tableName);
        builder.appendWhere(new StringBuilder(3 + String.valueOf(AlertColumn.ACCOUNT).length() + String.valueOf(DatabaseUtils.sqlEscapeString(query.account)).length())
            .append(AlertColumn.ACCOUNT).append(" = ").append(DatabaseUtils.sqlEscapeString(query.account)).toString());
        builder.appendWhere(new StringBuilder(8 + String.valueOf(AlertColumn.JSON).length() + String.valueOf(DatabaseUtils.sqlEscapeString(alert.toString())).length())
            .append(" AND ").append(AlertColumn.JSON).append(" = ").append(DatabaseUtils.sqlEscapeString(alert.toString())).toString());

        String[] projection =
            new String[] {AlertColumn.VIEWED.toString()};
        Cursor cursor = builder.query(database, projection, null, null, null, null,  null);

        int viewed = 0;
        // When several rows match, the first one's flag is used.
        if (cursor.getCount() > 0) {
          cursor.moveToFirst();
          viewed = cursor.getInt(cursor.getColumnIndex(AlertColumn.VIEWED.toString()));
        }
        cursor.close();

        ContentValues values = new ContentValues();
        values.put(AlertColumn.ALERT_ID.toString(), alert.id);
        values.put(AlertColumn.JSON.toString(), alert.toString());
        values.put(AlertColumn.ACCOUNT.toString(), query.account);
        values.put(AlertColumn.VIEWED.toString(), viewed);
        database.insert(tableName, null, values);
      }

      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Sets VIEWED to 1 on every row for the request's account in the table named by its path, and
   * returns how many rows changed.
   */
  public static int markAllViewed(SQLiteDatabase database, ReportRequest query) {
    ContentValues values = new ContentValues();
    values.put(AlertColumn.VIEWED.toString(), 1);
    String selection = String.valueOf(AlertColumn.ACCOUNT) + " = ?";
    String[] selectionArgs = new String[] { query.account };
    return database.update(query.path, values, selection, selectionArgs);
  }

  public static void insertPublisher(SQLiteDatabase database, Account publisher,
      ReportRequest query) {
    // A null publisher writes nothing.
    if (publisher == null) {
      return;
    }
    ContentValues values = new ContentValues();
    values.put(MetadataColumn.PUBLISHER_ID.toString(), publisher.id);
    values.put(MetadataColumn.JSON.toString(), CommonUtils.toJson(publisher));
    values.put(AlertColumn.ACCOUNT.toString(), query.account);
    // When the path names the account metadata table, its UNIQUE(Account) ON CONFLICT REPLACE
    // makes this replace the account's earlier row.
    database.insert(query.path, null, values);
  }
}
