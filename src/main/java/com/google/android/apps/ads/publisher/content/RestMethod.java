/*
 * Fetches data for a ProviderQuery from the AdSense API and stores the response through
 * DatabaseHelper. executeQuery picks the API client for the query's account and sends the alerts
 * and account_metadata paths to their own fetchers and every other path to the report fetcher. It
 * then records the query and notifies observers of its URI. The report fetcher derives dimensions,
 * metrics, an optional unit filter, the time-interval dimension and the date range from the query
 * before calling the API. The duration of each execution is sent as an analytics timing, whether
 * or not it succeeds.
 */
package com.google.android.apps.ads.publisher.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.apps.ads.publisher.api.ApiClient;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.content.database.DatabaseHelper;
import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.Alert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Runs REST API calls to AdSense backend, and populates database with
 * responses.
 */
public class RestMethod {
  private final Context mContext;

  private final DatabaseHelper mDbHelper;

  /**
   * Account name-to-{@link ApiClient} instances map stored in memory.
   */
  private ApiClientsMap mApiClientsMap;

  /**
   * The tracker context is set here because executeQuery later sends timings through
   * EasyTracker.getTracker().
   */
  public RestMethod(Context context, DatabaseHelper dbHelper, ApiClientsMap apiClientsMap) {
    mContext = context;
    mDbHelper = dbHelper;
    mApiClientsMap = apiClientsMap;

    // Set the context on the EasyTracker for analytics.
    EasyTracker.getInstance().setContext(context);
  }

  /**
   * Executes query.
   */
  public void executeQuery(ProviderQuery query) throws IOException {
    // ApiClientsMap returns null when the query URI has no account parameter.
    ApiClient apiClient = mApiClientsMap.getApiClient(query.getAccount(), mContext);
    SQLiteDatabase database = mDbHelper.getWritableDatabase();

    String pathString = query.getPath();
    long apiTaskStart = System.nanoTime();

    try{
      if (pathString.equals("alerts")) {
        getAndInsertAlerts(database, apiClient, query);
      } else if (pathString.equals("account_metadata")) {
        getAndInsertMetadata(database, apiClient, query);
      } else {
        getAndInsertReport(database, apiClient, query);
      }

      // Reached only after a fetch succeeds: an IOException skips both recording the query and the
      // change notification.
      mDbHelper.insertQuery(database, query);
      mContext.getContentResolver().notifyChange(query.getUri(), null);
    } finally {
      // Nanoseconds divided by 1,000,000 give milliseconds, so 250,000,000 ns is sent as 250,
      // labelled with the content path.
      EasyTracker.getTracker().sendTiming(
          "ApiTask",
          (System.nanoTime() - apiTaskStart) / 1000000,
          pathString,
          null);
    }
  }

  private void getAndInsertAlerts(SQLiteDatabase database, ApiClient apiClient, ProviderQuery query)
      throws IOException {
    List<Alert> alerts = apiClient.getAlerts(Locale.getDefault());
    mDbHelper.insertAlerts(database, alerts, query);
  }

  private void getAndInsertMetadata(SQLiteDatabase database, ApiClient apiClient,
      ProviderQuery query) throws IOException {
    Account account = apiClient.getAdSenseAccount();
    mDbHelper.insertMetadata(database, account, query);
  }

  private boolean getAndInsertReport(SQLiteDatabase database, ApiClient apiClient,
      ProviderQuery query) throws IOException {
    // Copied into ArrayLists because the helper returns FluentIterable lists, which reject add,
    // and the time dimension is appended below.
    List<String> dimensions = new ArrayList<String>(
        ProviderHelper.getDimensionsFromPath(query.getPath()));
    List<String> metrics = new ArrayList<String>(
        ProviderHelper.getMetricsFromPath(query.getPath()));

    String filters = null;

    // The unit filter targets the first dimension: first dimension D and unit id 42 give "D==42".
    // With no dimensions the unit id is ignored.
    if (query.getUnitId() != null && !dimensions.isEmpty()) {
      String dimension = dimensions.get(0);
      String unitId = query.getUnitId();
      filters = new StringBuilder(String.valueOf(dimension).length() + 2 + String.valueOf(unitId).length())
          .append(dimension)
          .append("==")
          .append(unitId)
          .toString();
    }

    // Appended after the filter is built, so the filter never names the time dimension. The stored
    // report uses this extended list.
    if (query.hasTimeInterval()) {
      dimensions.add(query.getTimeIntervalString());
    }

    Pair<String, String> startEndDate;
    String start = query.getStart();
    String end = query.getEnd();

    // Without a date period, the raw start and end parameters stay. CUSTOM keeps those same
    // values, and a relative period replaces them with its computed range.
    if (query.hasDatePeriod()) {
      if (DatePeriod.CUSTOM.equals(query.getDatePeriod())) {
        startEndDate = Pair.create(query.getStart(), query.getEnd());
      } else {
        startEndDate = query.getDatePeriod().toRelativeDateRange();
      }
      start = startEndDate.first;
      end = startEndDate.second;
    }

    String earliestContentStart = getMinDate(query.getPath(), start);
    // Only LIFETIME and CUSTOM ranges are clamped. A start or end before the earliest date moves
    // up to it, so a CUSTOM range from 2011-01-01 to 2011-05-01 on TOP_SITES becomes 2011-06-24 to
    // 2011-06-24.
    if (DatePeriod.LIFETIME.equals(query.getDatePeriod()) || DatePeriod.CUSTOM.equals(query.getDatePeriod())) {
      LocalDate startDate = LocalDate.parse(start);
      LocalDate endDate = LocalDate.parse(end);
      LocalDate earliestContentStartDate = LocalDate.parse(earliestContentStart);

      if (startDate.isBefore(earliestContentStartDate)) {
        start = earliestContentStart;
      }

      if (endDate.isBefore(earliestContentStartDate)) {
        end = earliestContentStart;
      }
    }

    AdsenseReportsGenerateResponse response =
        apiClient.getReport(Locale.getDefault(), dimensions, metrics, start, end, filters);

    mDbHelper.insertReport(database, response, dimensions, query);

    return true;
  }

  /**
   * Gives the earliest start date for three report types. For every other type it returns the
   * given start, so the clamp above leaves start unchanged.
   */
  private String getMinDate(String contentPath, String start) {
    ContentType contentType = ContentType.fromContentPath(contentPath);

    switch (contentType) {
      case TOP_SITES:
        return "2011-06-24";
      case TOP_COUNTRIES:
        return "2011-03-22";
      case TOP_AD_NETWORKS:
        return "2011-09-27";
      default:
        return start;
    }
  }
}
