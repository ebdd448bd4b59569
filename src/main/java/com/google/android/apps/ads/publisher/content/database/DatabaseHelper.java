/*
 * Caches results of the reporting API in a local SQLite database: one reports table per content
 * path, a "queries" table that records which requests were already fetched, an account metadata
 * table and an alerts table. Callers check findQuery for a recent matching query, store the
 * fetched results with insertReport, insertAlerts or insertMetadata, and record the request with
 * insertQuery. wipeStaleData deletes rows older than thirty days, but no more than once an hour
 * per helper instance, using the shared lastWipe timestamp. Any change of schema version drops and
 * recreates every table, so cached data is lost.
 */
package com.google.android.apps.ads.publisher.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.google.android.apps.ads.publisher.BuildConfig;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.ResponseHeaderToCurrencyFunction;
import com.google.android.apps.ads.publisher.content.ProviderHelper;
import com.google.android.apps.ads.publisher.content.ProviderQuery;
import com.google.android.apps.ads.publisher.util.DateTimeUtil;
import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.Alert;
import com.google.common.annotations.VisibleForTesting;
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
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Database for storing query results.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
  private static final String LOG_TAG = DatabaseHelper.class.getSimpleName();

  private static final int DB_VERSION = 200;
  private static final String DB_NAME = "publisher";

  public static final String DATABASE_DATE_FORMAT = "yyyy-MM-dd";
  public static final String DATABASE_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
  public static final String DEFAULT_CURRENCY = "USD";

  /**
   * This constant is not used in WIPE_STALE_DATA_WHERE_CLAUSE, which spells out 30 days itself, so
   * changing one does not change the other.
   */
  public static final int KEEP_THE_DATA_FOR_DAYS = 30;
  /**
   * SQLite's 'now' is UTC, so Timestamp values are compared as UTC times here.
   */
  private static final String WIPE_STALE_DATA_WHERE_CLAUSE =
      "datetime(Timestamp) < datetime('now', '-30 days')";

  private static final int WIPE_STALE_DATA_EVERY_MINUTES = 60;

  /**
   * Builds one ReportsTable for each content path, named after that path, so insertReport can use
   * query.getPath() directly as a table name.
   */
  private static final DatabaseTable[] REPORT_TABLES =
      FluentIterable.from(ContentType.CONTENT_PATHS)
          .transform(new Function<String, ReportsTable>() {
            @Override
            public ReportsTable apply(String tableName) {
              return new ReportsTable(tableName);
            }
          }).toArray(ReportsTable.class);

  /**
   * Only these tables are pruned by wipeStaleData; alerts are not deleted by age.
   */
  private static final DatabaseTable[] STALE_DATA_TABLES =
      ObjectArrays.concat(REPORT_TABLES,
          new DatabaseTable[] {
              new QueriesTable("queries"),
              new MetadataTable("account_metadata")},
          DatabaseTable.class);

  /**
   * The full set of tables, alerts included, used to create, drop and clear the schema.
   */
  private static final DatabaseTable[] ALL_TABLES =
      ObjectArrays.concat(STALE_DATA_TABLES,
          new AlertsTable("alerts"));

  /**
   * Starting at 0 makes the first needsWipe call return true, because the time since the epoch is
   * far more than an hour; the value lives only in memory, so each new helper wipes again on first
   * use.
   */
  private long lastWipe = 0;

  public DatabaseHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for (DatabaseTable table : ALL_TABLES) {
      db.execSQL(table.getCreateTableSql());
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // FIXME: when we upgrade, don't just throw away the data
    dropAllTables(db);
    onCreate(db);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A downgrade is handled the same way as an upgrade: every table is dropped and recreated
    // empty.
    dropAllTables(db);
    onCreate(db);
  }

  private void dropAllTables(SQLiteDatabase db) {
    for (DatabaseTable table : ALL_TABLES) {
      db.execSQL(table.getDropTableSql());
    }
  }

  /**
   * Returns the total number of deleted rows, or 0 without touching the database when the last
   * wipe was recent; e.g. a call 59 minutes after the previous wipe deletes nothing.
   */
  public int wipeStaleData(SQLiteDatabase db) {
    int numberOfDeletedRows = 0;

    if (needsWipe()) {
      for (DatabaseTable table : STALE_DATA_TABLES) {
        numberOfDeletedRows += db.delete(table.getName(), WIPE_STALE_DATA_WHERE_CLAUSE, null);
      }

      // lastWipe is updated only after a wipe has actually run, so throttled calls do not push the
      // next wipe further away.
      lastWipe = System.currentTimeMillis();
    }

    return numberOfDeletedRows;
  }

  @VisibleForTesting
  protected boolean needsWipe() {
    // The limit is 60 minutes, or 3,600,000 ms, and the comparison is strict, so a call exactly 60
    // minutes after the last wipe still skips it.
    return millisSinceLastWipe() > TimeUnit.MINUTES.toMillis(WIPE_STALE_DATA_EVERY_MINUTES);
  }

  private long millisSinceLastWipe() {
    return System.currentTimeMillis() - lastWipe;
  }

  /**
   * Deletes every row but keeps the tables; a null where clause makes delete remove all rows and
   * return their count.
   */
  public int clearAllTables(SQLiteDatabase db) {
    int numberOfDeletedRows = 0;
    for (DatabaseTable table : ALL_TABLES) {
      numberOfDeletedRows += db.delete(table.getName(), null, null);
    }

    return numberOfDeletedRows;
  }

  /**
   * Optional fields are put only when present, so absent values stay out of the ContentValues and
   * the insert does not write them; returns the row ID from SQLiteDatabase.insert, which is -1 on
   * failure.
   */
  public long insertQuery(SQLiteDatabase db, ProviderQuery query) {
    ContentValues values = new ContentValues();
    values.put(QueriesTable.Column.TABLE.toString(), query.getPath());

    if (query.getStart() != null) {
      values.put(QueriesTable.Column.START.toString(), query.getStart());
    }

    if (query.getEnd() != null) {
      values.put(QueriesTable.Column.END.toString(), query.getEnd());
    }

    if (query.getUnitId() != null) {
      values.put(QueriesTable.Column.UNIT_ID.toString(), query.getUnitId());
    }

    if (query.hasDatePeriod()) {
      values.put(QueriesTable.Column.DATE_PERIOD.toString(), query.getDatePeriodString());
    }

    if (query.hasTimeInterval()) {
      values.put(QueriesTable.Column.TIME_INTERVAL.toString(), query.getTimeIntervalString());
    }

    values.put(QueriesTable.Column.ACCOUNT.toString(), query.getAccount());

    if (BuildConfig.DEBUG) {
      Log.i(LOG_TAG, "Inserting query; values: " + values);
    }

    return db.insert("queries", null, values);
  }

  /**
   * Returns the number of matching rows in "queries" rather than an ID, so a positive result means
   * an equivalent request is already cached. All values are escaped with sqlEscapeString before
   * they are put into the WHERE text.
   */
  public long findQuery(SQLiteDatabase db, ProviderQuery query) {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    queryBuilder.setTables("queries");

    queryBuilder.appendWhere(QueriesTable.Column.TABLE + " = " +
        DatabaseUtils.sqlEscapeString(query.getPath()));

    queryBuilder.appendWhere(" AND " + QueriesTable.Column.ACCOUNT + " = " +
        DatabaseUtils.sqlEscapeString(query.getAccount()));

    // For reports, compare date period, start, end, unit ID and time interval
    if (ProviderHelper.isReport(query.getPath())) {
      if (query.hasDatePeriod()) {
        queryBuilder.appendWhere(" AND " + QueriesTable.Column.DATE_PERIOD + " = " +
            DatabaseUtils.sqlEscapeString(query.getDatePeriodString()));
      }

      // Start and end dates are compared only for non-relative periods; for a relative period the
      // date period string set above is the whole match.
      if (!query.hasRelativeDatePeriod()) {
        queryBuilder.appendWhere(" AND " + QueriesTable.Column.START + " = " +
            DatabaseUtils.sqlEscapeString(query.getStart()));

        queryBuilder.appendWhere(" AND " + QueriesTable.Column.END + " = " +
            DatabaseUtils.sqlEscapeString(query.getEnd()));
      }

      if (query.getUnitId() != null) {
        queryBuilder.appendWhere(" AND " + QueriesTable.Column.UNIT_ID + " = " +
            DatabaseUtils.sqlEscapeString(query.getUnitId()));
      }

      queryBuilder.appendWhere(" AND " + QueriesTable.Column.TIME_INTERVAL + " = " +
          DatabaseUtils.sqlEscapeString(query.getTimeIntervalString()));
    }

    // Ignore the request if it was sent before the refresh period has expired (if the refresh
    // period is set).
    if (query.hasRefresh()) {
      queryBuilder.appendWhere(" AND datetime(" + QueriesTable.Column.TIMESTAMP + ")" +
          " > datetime('now', 'localtime', " + DatabaseUtils.sqlEscapeString("-" + query
          .getRefresh() + " seconds") + ")");
    }

    if (BuildConfig.DEBUG) {
      Log.i(LOG_TAG, "Finding query " + queryBuilder.buildQuery(QueriesTable.PROJECTION, null,
          null, null, null, null));
    }

    Cursor result = queryBuilder.query(db, QueriesTable.PROJECTION, null, null, null, null, null);

    if (BuildConfig.DEBUG) {
      Log.i(LOG_TAG, "Query results: " + DatabaseUtils.dumpCursorToString(result));
    }

    // The count is read before the cursor is closed, because a closed cursor can no longer be
    // used.
    int count = result.getCount();
    result.close();

    return count;
  }

  /**
   * Insert a given report into the DB.
   *
   * @param db DB instance
   * @param report Report from which values should be taken
   * @param query Query
   * @throws IllegalArgumentException if data in the report is malformed
   */
  public void insertReport(SQLiteDatabase db, AdsenseReportsGenerateResponse report,
      List<String> additionalDimensions, ProviderQuery query) {

    // Header names appear in the same order as the row columns, so indexOf on this list gives the
    // column of a metric or dimension.
    List<String> reportHeaders =
        Lists.transform(report.getHeaders(), RESPONSE_HEADER_NAME_EXTRACTOR);

    // Find currency codes in headers, filter null values, and copy it into a set (so there is only
    // one currency).
    ImmutableSet<String> currencySet = ImmutableSet.copyOf(Iterables.filter(
        Iterables.transform(report.getHeaders(), CURRENCY_EXTRACTOR),
        Predicates.notNull()));
    // With no currency header this falls back to USD; Guava's getOnlyElement throws
    // IllegalArgumentException if there are two different codes. That happens before the
    // transaction starts, so the catch block below does not log it.
    String reportCurrency = Iterables.getOnlyElement(currencySet, DEFAULT_CURRENCY);

    // Currency.getInstance throws IllegalArgumentException for an unknown ISO 4217 code, also
    // outside the transaction.
    Currency currency = Currency.getInstance(reportCurrency);

    // A null rows or totals list is treated as empty, so a report without data takes the
    // empty-report branch.
    List<List<String>> rows =
        report.getRows() != null ? report.getRows() : Collections.<List<String>>emptyList();

    List<String> totals =
        report.getTotals() != null ? report.getTotals() : Collections.<String>emptyList();

    int timeIntervalIndex = reportHeaders.indexOf(query.getTimeIntervalString());

    String tableName = query.getPath();
    // The delete and all inserts run in one transaction, so a failure part way through leaves the
    // table as it was before the call.
    db.beginTransaction();
    try {
      // Delete old entries for the requested dates
      if (query.hasDatePeriod()) {
        String where = ReportsTable.Column.ACCOUNT + " = ?" +
            " AND " + ReportsTable.Column.DATE_PERIOD + " = ?" +
            " AND " + ReportsTable.Column.TIME_INTERVAL + " = ?";

        List<String> whereArgs = Lists.newArrayList(query.getAccount(), query.getDatePeriodString(),
            query.getTimeIntervalString());

        if (query.getUnitId() != null) {
          where += " AND " + ReportsTable.Column.UNIT_ID + " = ?";
          whereArgs.add(query.getUnitId());
        }

        db.delete(tableName, where, whereArgs.toArray(new String[whereArgs.size()]));
      }

      // Each data row produces one insert for each metric of the path that is found in the
      // headers; e.g. 3 rows and 2 metrics give 6 inserted rows.
      if (rows.size() > 0) {
        for (List<String> row : rows) {
          for (String metric : ProviderHelper.getMetricsFromPath(tableName)) {
            int metricIndex = reportHeaders.indexOf(metric);
            // Metrics missing from the headers (index -1) or past the end of a short row are
            // skipped instead of failing.
            if (metricIndex >= 0 && metricIndex < row.size()) {
              String valueString = row.get(metricIndex);
              String totalString = metricIndex < totals.size() ? totals.get(metricIndex) : "";

              // An empty or null cell counts as 0; a cell that is not a number throws
              // NumberFormatException, a subclass of IllegalArgumentException, which the catch
              // below logs before the transaction is rolled back.
              double value = Strings.isNullOrEmpty(valueString) ? 0 : Double.parseDouble(valueString);
              double total = Strings.isNullOrEmpty(totalString) ? 0 : Double.parseDouble(totalString);

              ContentValues values = populateReportContentValues(query, value, currency, metric,
                  total, report.getStartDate(), report.getEndDate());

              // If the time interval is set, also store the date of this row.
              if (query.hasTimeInterval()) {
                String timeIntervalString = row.get(timeIntervalIndex);
                // The parsed result is discarded; the call is made only for the date check its
                // comment names.
                DateTimeUtil.dateStringToDateTime(timeIntervalString); // check if valid date string
                values.put(ReportsTable.Column.DATE.toString(), timeIntervalString);
              }

              // additionalDimensions is read by position: element 0 is the column for the unit ID
              // and element 1 the column for the unit name.
              if (ProviderHelper.isReportWithAdditionalDimensions(query.getPath())) {
                values.put(ReportsTable.Column.UNIT_ID.toString(),
                    row.get(reportHeaders.indexOf(additionalDimensions.get(0))));
                values.put(ReportsTable.Column.UNIT_NAME.toString(),
                    row.get(reportHeaders.indexOf(additionalDimensions.get(1))));
              }

              db.insert(tableName, null, values);

              if (BuildConfig.DEBUG) {
                Log.i(LOG_TAG, "Inserting report to table " + tableName + "; values: " + values);
              }
            }
          }
        }
      } else if (ProviderHelper.isReport(query.getPath())) {
        // If the report is empty, insert one zero-valued row per metric, marked as empty
        for (String metric : ProviderHelper.getMetricsFromPath(tableName)) {
          ContentValues values = populateReportContentValues(query, 0, currency, metric, 0,
              report.getStartDate(), report.getEndDate());
          if (query.hasTimeInterval()) {
            // With no data rows there is no row date, so the query's start date is stored as the
            // row date.
            values.put(ReportsTable.Column.DATE.toString(), query.getStart());
          }
          values.put(ReportsTable.Column.IS_EMPTY.toString(), 1);

          db.insert(tableName, null, values);

          if (BuildConfig.DEBUG) {
            Log.i(LOG_TAG, "Inserting report to table " + tableName + "; values: " + values);
          }
        }
      }

      // Marking success only at the end of the try means any exception leaves the transaction
      // unmarked, and endTransaction in finally then rolls it back.
      db.setTransactionSuccessful();
    } catch (IllegalArgumentException e) {
      Log.w(LOG_TAG, "Malformed data returned by API, database transaction failed. Report: " +
          report.toString(), e);
      throw e;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Builds the columns shared by data rows and empty placeholder rows; start and end come from the
   * report response, not from the query.
   */
  private ContentValues populateReportContentValues(ProviderQuery query, double value,
      Currency currency, String metric, double total, String startDate, String endDate) {
    ContentValues values = new ContentValues();

    if (query.hasDatePeriod()) {
      values.put(ReportsTable.Column.DATE_PERIOD.toString(), query.getDatePeriodString());
    }
    values.put(ReportsTable.Column.START.toString(), startDate);
    values.put(ReportsTable.Column.END.toString(), endDate);
    values.put(ReportsTable.Column.VALUE.toString(), value);
    values.put(ReportsTable.Column.ACCOUNT.toString(), query.getAccount());
    values.put(ReportsTable.Column.CURRENCY.toString(), currency.getCurrencyCode());
    values.put(ReportsTable.Column.METRIC.toString(), metric);
    values.put(ReportsTable.Column.TOTAL.toString(), total);
    values.put(ReportsTable.Column.TIME_INTERVAL.toString(), query.getTimeIntervalString());

    return values;
  }

  /**
   * A null list is ignored, and the database is left untouched. Otherwise alerts no longer
   * returned are removed first, and each returned alert is then inserted with the viewed flag it
   * already had.
   */
  public void insertAlerts(SQLiteDatabase db, List<Alert> alerts, ProviderQuery query) {
    if (alerts != null) {
      db.beginTransaction();
      try {
        clearAlerts(db, query.getAccount(), alerts);

        String tableName = query.getPath();
        for (Alert alert : alerts) {
          SQLiteQueryBuilder sqlQuery = new SQLiteQueryBuilder();
          sqlQuery.setTables(tableName);
          sqlQuery.appendWhere(AlertsTable.Column.ACCOUNT + " = " +
              DatabaseUtils.sqlEscapeString(query.getAccount()));
          sqlQuery.appendWhere(" AND " + AlertsTable.Column.JSON + " = " +
              DatabaseUtils.sqlEscapeString(alert.toString()));

          // An existing alert is matched by its full JSON text for this account, so an alert whose
          // content changed is treated as new and starts unviewed.
          Cursor existingAlert = sqlQuery.query(db,
              new String[] { AlertsTable.Column.VIEWED.toString() },
              null, null, null, null, null);

          // New alerts start unviewed (0); only a stored matching alert passes on its flag.
          int viewedInt = 0;

          if (existingAlert.getCount() > 0) {
            existingAlert.moveToFirst();
            // TODO: Don't resend notifications if the user has seen the alert
            // already.
            viewedInt =
                existingAlert.getInt(existingAlert.getColumnIndex(AlertsTable.Column.VIEWED
                    .toString()));

          }
          existingAlert.close();

          ContentValues values = new ContentValues();
          values.put(AlertsTable.Column.ALERT_ID.toString(), alert.getId());
          values.put(AlertsTable.Column.JSON.toString(), alert.toString());
          values.put(AlertsTable.Column.ACCOUNT.toString(), query.getAccount());
          values.put(AlertsTable.Column.VIEWED.toString(), viewedInt);

          db.insert(tableName, null, values);
        }

        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
  }

  /**
   * Sets VIEWED to 1 on every alert row of the query's account and returns how many rows were
   * updated.
   */
  public int viewAllAlerts(SQLiteDatabase db, ProviderQuery query) {
    ContentValues values = new ContentValues();
    values.put(AlertsTable.Column.VIEWED.toString(), 1);

    String selection = AlertsTable.Column.ACCOUNT + " = ?";
    String[] selectionArgs = new String[] { query.getAccount() };

    return db.update(query.getPath(), values, selection, selectionArgs);
  }

  /**
   * A null account is ignored; otherwise the account JSON is stored under the query's table
   * together with the publisher ID and account.
   */
  public void insertMetadata(SQLiteDatabase db, Account account, ProviderQuery query) {
    if (account != null) {
      ContentValues values = new ContentValues();
      values.put(MetadataTable.Column.PUBLISHER_ID.toString(), account.getId());
      values.put(MetadataTable.Column.JSON.toString(), account.toString());
      values.put(AlertsTable.Column.ACCOUNT.toString(), query.getAccount());

      db.insert(query.getPath(), null, values);
    }
  }

  /**
   * Finds the latest END among cached queries for the same path, account and time interval that
   * start on or before the requested start. The yyyy-MM-dd format makes the string comparison and
   * MAX follow date order.
   */
  public LocalDate getLastDateInDatabase(SQLiteDatabase db, ProviderQuery query) {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    queryBuilder.setTables("queries");

    queryBuilder.appendWhere(QueriesTable.Column.TABLE + " = " +
        DatabaseUtils.sqlEscapeString(query.getPath()));

    queryBuilder.appendWhere(" AND " + QueriesTable.Column.ACCOUNT + " = " +
        DatabaseUtils.sqlEscapeString(query.getAccount()));

    queryBuilder.appendWhere(" AND " + QueriesTable.Column.START + " <= " +
        DatabaseUtils.sqlEscapeString(query.getStart()));

    queryBuilder.appendWhere(" AND " + QueriesTable.Column.TIME_INTERVAL + " = " +
        DatabaseUtils.sqlEscapeString(query.getTimeIntervalString()));

    Cursor result = queryBuilder.query(db, new String[] {
        "MAX(" + QueriesTable.Column.END + ")" }, null, null, null, null, null);

    // An aggregate with no matching rows still returns one row holding NULL, so moveToFirst
    // succeeds and the null check below picks the fallback.
    result.moveToFirst();

    String lastDateInDatabaseString = result.getString(0);

    if (lastDateInDatabaseString == null) {
      lastDateInDatabaseString = query.getStart();
    }

    result.close();

    DateTimeFormatter formatter = DateTimeFormat.forPattern(DATABASE_DATE_FORMAT);
    // Joda's parseLocalDate throws IllegalArgumentException if the stored or fallback string is
    // not in yyyy-MM-dd form.
    return formatter.parseLocalDate(lastDateInDatabaseString);
  }

  public long numberOfEntries(SQLiteDatabase db, String tableName) {
    return DatabaseUtils.queryNumEntries(db, tableName);
  }

  /**
   * Deletes the account's alerts whose IDs are not in the new list. Each ID is escaped on its own
   * before joining; with an empty list the text becomes NOT IN (), which SQLite accepts and which
   * removes all of the account's alerts.
   */
  private void clearAlerts(SQLiteDatabase db, String account, List<Alert> alerts) {
    Iterable<String> alertIds = Iterables.transform(alerts,
        new Function<Alert, String>() {
          @Override
          public String apply(Alert input) {
            return DatabaseUtils.sqlEscapeString(input.getId());
          }
        });

    String where = AlertsTable.Column.ACCOUNT + " = " +
        DatabaseUtils.sqlEscapeString(account) + " AND " +
        AlertsTable.Column.ALERT_ID + " NOT IN (" +
        Joiner.on(", ").join(alertIds) + ")";

    db.delete("alerts", where, null);
  }

  /**
   * Maps each report header to its currency code, or to null when the header carries none.
   */
  private static final Function<AdsenseReportsGenerateResponse.Headers, String> CURRENCY_EXTRACTOR =
      new ResponseHeaderToCurrencyFunction();

  /**
   * Gives the header names that insertReport uses to find column indexes.
   */
  private static final Function<AdsenseReportsGenerateResponse.Headers, String>
      RESPONSE_HEADER_NAME_EXTRACTOR =
      new Function<AdsenseReportsGenerateResponse.Headers, String>() {
        @Override
        public String apply(AdsenseReportsGenerateResponse.Headers input) {
          return input.getName();
        }
      };
}
