/*
 * Serves report, alert and account metadata rows from a local SQLite database, and puts a Guava
 * loading cache in front of every table query. A query URI's path picks a table through tableCodes
 * and the UriMatcher built from it. queryTable then builds a ReportRequest from the table and URI
 * and calls cache.get, so ReportCacheLoader, which is handed this provider, runs on a miss. It
 * then filters rows by account and, for report tables, by period, dates, unit, metric and
 * interval. Loader failures go out as a local "api_exception" broadcast instead of being thrown,
 * and onCreate must run first because it creates dbHelper and dataManager.
 */
package com.google.android.apps.ads.publisher.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableBiMap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import unnamed.AdSenseClientRegistry;
import unnamed.AppComponents;
import unnamed.CommonUtils;
import unnamed.DataColumn;
import unnamed.PublisherDatabase;
import unnamed.ReportCacheLoader;
import unnamed.ReportNavigation;
import unnamed.ReportRequest;
import unnamed.ReportType;
import unnamed.TableDefinition;

/**
 * A content provider for use by the app.
 */
public class PublisherContentProvider extends ContentProvider {
  private static String logTag = PublisherContentProvider.class.getSimpleName();
  
  /**
   * Uses the same authority that the static block registers with the matcher.
   */
  public static final Uri CONTENT_URI =
      Uri.parse("content://com.google.android.apps.ads.publisher.content.PublisherContentProvider");
  
  /** Maps table names to URI match codes. */
  private static ImmutableBiMap<String, Integer> tableCodes =
      new ImmutableBiMap.Builder<String, Integer>()
          .put(ReportType.OVERVIEW.apiName, 100)
          .put(ReportType.TOP_SITES.apiName, 200)
          .put(ReportType.TOP_COUNTRIES.apiName, 600)
          .put(ReportType.TOP_PRODUCTS.apiName, 700)
          .put(ReportType.TOP_PLATFORMS.apiName, 1100)
          
          .put(ReportType.TOP_URL_CHANNELS.apiName, 300)
          .put(ReportType.TOP_CUSTOM_CHANNELS.apiName, 400)
          .put(ReportType.TOP_AD_UNITS.apiName, 500)
          .put(ReportType.TOP_AD_SIZES.apiName, 1200)
          .put(ReportType.TOP_AD_TYPES.apiName, 1300)
          .put(ReportType.TOP_AD_NETWORKS.apiName, 1400)
          .put(ReportType.TOP_TARGETING_TYPES.apiName, 1500)
          .put(ReportType.TOP_BID_TYPES.apiName, 1600)
          .put("alerts", 800)
          .put("account_metadata", 900)
          .build();
  
  /**
   * match returns NO_MATCH (-1) for any unregistered path, and -1 is not a value in tableCodes, so
   * the inverse lookup in query yields null for unknown URIs.
   */
  private static UriMatcher uriMatcher;
  static {
    // Add URIs for the content provider.
    uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    Iterator<Map.Entry<String, Integer>> iterator = tableCodes.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, Integer> tableCode = iterator.next();
      uriMatcher.addURI("com.google.android.apps.ads.publisher.content.PublisherContentProvider",
          tableCode.getKey(), tableCode.getValue());
    }
    // Code 1000 is registered outside the bimap, so query finds no table for it and only delete
    // acts on it.
    uriMatcher.addURI("com.google.android.apps.ads.publisher.content.PublisherContentProvider",
        "all_tables",
        1000);
  }
  
  /**
   * Holds at most 32 requests, each for one minute after it is written, so an equal ReportRequest
   * within that minute skips the loader. The Boolean value is never read here.
   */
  private LoadingCache<ReportRequest, Boolean> cache =
      CacheBuilder.newBuilder()
          .maximumSize(32L)
          .expireAfterWrite(1L, TimeUnit.MINUTES)
          .build(new ReportCacheLoader(this));
  
  /**
   * Both are assigned in onCreate; delete also reads and writes dbHelper.lastUpdate to throttle
   * wipes.
   */
  public PublisherDatabase dbHelper;
  public AppComponents dataManager;
  
  // If testComponent is non-null, the data manager is taken from CommonUtils instead.
  private CommonUtils testComponent;
  
  public PublisherContentProvider() {
    super();
  }

  PublisherContentProvider(CommonUtils testComponent) {
    this.testComponent = testComponent;
  }

  @Override
  public boolean onCreate() {
    dbHelper = new PublisherDatabase(getContext());
    // When a test component is given, the data manager comes from
    // CommonUtils.getUnavailable() instead of being built on dbHelper.
    if (testComponent != null) {
      getContext();
      dataManager = CommonUtils.getUnavailable();
    } else {
      dataManager = new AppComponents(getContext(), dbHelper, AdSenseClientRegistry.getInstance());
    }
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // The database is opened before the URI is checked, even for unsupported URIs.
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor;
    
    int uriCode = uriMatcher.match(uri);
    String table = tableCodes.inverse().get(uriCode);
    if (table != null) {
      cursor = queryTable(db, uri, table);
    } else {
      // Unsupported URIs return a null cursor instead of throwing.
      Log.e(logTag, "URI not supported for query: " + uri);
      cursor = null;
    }

    return cursor;
  }

  private final Cursor queryTable(SQLiteDatabase db, Uri uri, String table) {
    Cursor cursor = null;
    ReportRequest request = new ReportRequest(table, uri);
    
    // Validate the account before doing anything.
    if (request.account == null || request.account.equals("null")) {
      Log.e(logTag, "No valid account given");
      return cursor;
    }
    
    try {
      // Only whether get succeeds matters. Checked exceptions from the loader arrive here as
      // ExecutionException, while unchecked ones surface as UncheckedExecutionException and
      // propagate to the caller.
      cache.get(request);
    } catch (ExecutionException e) {
      // Report the failure to listeners and return no data.
      broadcastException(e.getCause(), request.account, request.path, request.visibleError);
      return cursor;
    }
    
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    // The account filter applies to every table. sqlEscapeString quotes the value and doubles
    // inner quotes, so ab'c becomes 'ab''c'.
    qb.setTables(table);
    
    // Filter by account
    qb.appendWhere("Account = " + DatabaseUtils.sqlEscapeString(request.account));
    
    // Report tables are further filtered by period, dates, unit, metric and time interval.
    if (ReportNavigation.isReportName(table)) {
      // Select by date period, if applicable to the uri.
      if (request.hasDatePeriod()) {
        // appendWhere concatenates fragments with nothing between them, which is why every later
        // fragment starts with " AND ".
        qb.appendWhere(" AND " + DataColumn.DATE_PERIOD + " = "
            + DatabaseUtils.sqlEscapeString(request.datePeriodName));
      }

      // Select by start and end dates for a custom period only; presets carry none.
      if (!request.hasPresetDatePeriod()) {
        // With a time interval, rows match a DATE range inclusive of both ends; without one, the
        // row's START and END must equal the requested dates exactly.
        if (request.hasTimeInterval) {
          qb.appendWhere(" AND " + DataColumn.DATE + " >= "
              + DatabaseUtils.sqlEscapeString(request.startDate));
          qb.appendWhere(" AND " + DataColumn.DATE + " <= "
              + DatabaseUtils.sqlEscapeString(request.endDate));
        } else {
          qb.appendWhere(" AND " + DataColumn.START + " = "
              + DatabaseUtils.sqlEscapeString(request.startDate));
          qb.appendWhere(" AND " + DataColumn.END + " = "
              + DatabaseUtils.sqlEscapeString(request.endDate));
        }
      }

      // Select by unit ID, if given.
      if (request.unitId != null) {
        qb.appendWhere(" AND " + DataColumn.UNIT_ID + " = "
            + DatabaseUtils.sqlEscapeString(request.unitId));
      }

      // Select where metric = metrics
      qb.appendWhere(" AND " + DataColumn.METRIC + " = "
          + DatabaseUtils.sqlEscapeString(request.metric));

      // Select where time_interval = time_interval
      qb.appendWhere(" AND " + DataColumn.TIME_INTERVAL + " = "
          + DatabaseUtils.sqlEscapeString(request.timeInterval));
    }

    // The caller's projection, selection, arguments and sortOrder are ignored. Columns come from
    // COLUMNS_BY_TABLE, and the WHERE clause comes only from the appended fragments.
    cursor = qb.query(db, ReportNavigation.COLUMNS_BY_TABLE.get(table),
        null, null, null, null, null);
    // Lets observers of this URI be told to re-query when a change is notified on it.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Inserts are not supported and always return null.
    Log.e(logTag, "URI not supported for insert: " + uri);
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SQLiteDatabase db;
    int rowsAffected = 0;
    
    // Only the alerts URI (800) is handled, and values and selection are ignored. markAllViewed
    // gets a request parsed from the URI and returns the row count.
    int uriCode = uriMatcher.match(uri);
    switch (uriCode) {
      case 800:
        ReportRequest request = new ReportRequest("alerts", uri);
        db = this.dbHelper.getWritableDatabase();
        rowsAffected = PublisherDatabase.markAllViewed(db, request);
        break;
      default:
        Log.e(logTag, "URI not supported for update: " + uri);
        break;
    }
    return rowsAffected;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // The writable database is opened for every URI, including unsupported ones.
    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    int rowsAffected = 0;

    int uriCode = uriMatcher.match(uri);
    switch (uriCode) {
      case 1000: {
        // A missing parameter reads as false, and "false" or "0" also read as false.
        // clear_all_data wins when both flags are set.
        if (uri.getBooleanQueryParameter("clear_all_data", false)) {
          cache.invalidateAll();
          rowsAffected = PublisherDatabase.deleteAll(db);
        } else if (uri.getBooleanQueryParameter("wipe_stale_data", false)) {
          cache.invalidateAll();
  
          // Wipe data older than 30 days, at most once an hour.
          // The cache is still invalidated when the wipe is skipped.
          if (System.currentTimeMillis() - dbHelper.lastUpdate > DateUtils.HOUR_IN_MILLIS) {
            // Deletes rows in each table whose Timestamp is more than 30 days before SQLite's
            // current time and sums the counts. If the last wipe was 40 minutes ago, 2,400,000 ms
            // is not above 3,600,000, so nothing is deleted and 0 is returned.
            for (TableDefinition table : PublisherDatabase.tables) {
              String tableName = table.tableName;
              String whereClause = "datetime(Timestamp) < datetime('now', '-30 days')";
              rowsAffected += db.delete(tableName, whereClause, null);
            }
            // Set only after a wipe actually runs, so skipped calls don't push back the next one.
            dbHelper.lastUpdate = System.currentTimeMillis();
          }
        }
        break;
      }
      default: {
        Log.e(logTag, "URI not supported for delete: " + uri);
        break;
      }
    }
    return rowsAffected;
  }

  @Override
  public String getType(Uri uri) {
    // No MIME type is reported for any URI.
    return null;
  }
  
  /** Broadcast the given exception. */
  public final void broadcastException(Throwable e, String account, String path, boolean userVisible) {
    // Sent only through LocalBroadcastManager, so only receivers in this process registered for
    // "api_exception" get it. The Throwable travels as a Serializable extra alongside the
    // user-visibility flag, account and path.
    Intent exceptionIntent = new Intent("api_exception");
    exceptionIntent.putExtra("exception", e);
    exceptionIntent.putExtra("is_user_visible", userVisible);
    exceptionIntent.putExtra("account", account);
    exceptionIntent.putExtra("path", path);
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(exceptionIntent);
  }
}
