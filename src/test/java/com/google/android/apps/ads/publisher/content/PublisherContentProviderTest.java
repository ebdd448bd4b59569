/*
 * Drives the content provider through the application's ContentResolver and checks what comes back
 * against sums worked out from the test data's daily pattern. The query helper turns each cursor
 * into a list of ContentValues, valuesBy keys those rows by one column, and earnings recomputes
 * the expected account or unit earnings for any day range. A system property naming the data file
 * is set once for the class and cleared after it. Some tests go through provider() to the
 * provider's own database, to age rows or to count what a wipe left behind.
 */
package com.google.android.apps.ads.publisher.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.adsense.model.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CommonUtils;
import unnamed.DateRangePair;
import unnamed.DateRangePreset;
import unnamed.Metric;
import unnamed.PublisherUris;
import unnamed.ReportRequest;
import unnamed.SelectionState;
import unnamed.TimeInterval;

/**
 * The data layer's jobs through ContentResolver: the manifest's provider, its database and cache, the fetch and the
 * ads stand-in answering from src/test/resources/data-data.json. In that file the account data@example.com (UTC,
 * USD) has, for each day d days ago (d = 0..100 and 300), unit-a earning d+1 (1000 page views, 500 ad requests, 400
 * matched, 10 clicks) and unit-b earning 3(d+1) (3000, 2000, 1200, 30); other@example.com (EUR) earns 7 a day.
 */
@RunWith(RobolectricTestRunner.class)
public class PublisherContentProviderTest {
  private static final String ACCOUNT = "data@example.com";
  private static final String OTHER = "other@example.com";
  /**
   * Absent from the data file, so every fetch for it fails; the broadcast test relies on that.
   */
  private static final String STRANGER = "stranger@example.com";

  private Application app;
  private ContentResolver resolver;
  /**
   * Taken in UTC so that the day arithmetic lines up with the data's UTC days; it is recomputed
   * before each test.
   */
  private LocalDate today;

  @BeforeClass
  public static void useTestData() {
    // Set before any test builds the provider's fetch, and removed in restoreData so other test
    // classes run without it.
    System.setProperty("adsense.data", "src/test/resources/data-data.json");
  }

  @AfterClass
  public static void restoreData() {
    System.clearProperty("adsense.data");
  }

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    resolver = app.getContentResolver();
    today = LocalDate.now(DateTimeZone.UTC);
  }

  @Test
  public void overviewTotalsForEachOfTheEightPeriods() {
    LocalDate month = today.withDayOfMonth(1);
    // The order must match the order of the URIs from metricUrisForPeriods: today, yesterday, 8
    // days ago (the same day a week before yesterday), this month so far, the same part of last
    // month, all of last month, the month before that, and a span from 2000 to 2038 that covers
    // every data day.
    LocalDate[][] ranges = {
        {today, today}, {today.minusDays(1), today.minusDays(1)}, {today.minusDays(8), today.minusDays(8)},
        {month, today}, {month.minusMonths(1), today.minusMonths(1)}, {month.minusMonths(1), month.minusDays(1)},
        {month.minusMonths(2), month.minusMonths(1).minusDays(1)},
        {new LocalDate(2000, 1, 1), new LocalDate(2038, 1, 1)}};
    Uri[] uris = PublisherUris.metricUrisForPeriods(ACCOUNT, Metric.EARNINGS, true);
    assertEquals(8, uris.length);
    for (int i = 0; i < uris.length; i++) {
      List<ContentValues> rows = query(uris[i]);
      assertEquals(uris[i].toString(), 1, rows.size());
      ContentValues row = rows.get(0);
      // Share 4 is the whole account; for the first period (d = 0) the expected value is 4 × 1 =
      // 4.
      assertEquals(uris[i].toString(), earnings(ranges[i][0], ranges[i][1], 4), row.getAsDouble("Value"), 0.001);
      assertEquals(ranges[i][0].toString(), row.getAsString("Start"));
      assertEquals(ranges[i][1].toString(), row.getAsString("End"));
      assertEquals("USD", row.getAsString("Currency"));
      // IsEmpty is 0 here because every period holds at least one data day.
      assertEquals(0, (int) row.getAsInteger("IsEmpty"));
    }
  }

  @Test
  public void topListUnitsSumToTheAccountTotal() {
    // LAST_7_DAYS covers days 1 to 7 ago, so unit-a earns 2 + 3 + … + 8 = 35 and unit-b earns 105.
    List<ContentValues> units =
        query(PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, Metric.EARNINGS));
    assertEquals(2, units.size());
    Map<String, String> names = new TreeMap<>();
    double sum = 0;
    for (ContentValues unit : units) {
      names.put(unit.getAsString("UnitId"), unit.getAsString("UnitName"));
      sum += unit.getAsDouble("Value");
    }
    assertEquals("{unit-a=Sidebar, unit-b=Header}", names.toString());
    double total = query(PublisherUris.reportUri("account_total", ACCOUNT, DateRangePreset.LAST_7_DAYS, null,
        Metric.EARNINGS)).get(0).getAsDouble("Value");
    // 4 × 35 = 140 is the account's total for those seven days.
    assertEquals(4 * (2 + 3 + 4 + 5 + 6 + 7 + 8), total, 0.001);
    assertEquals(total, sum, 0.001);
    // Each top-list row also carries the account total in its Total column, so a screen can show
    // shares without making a second query.
    assertEquals(total, units.get(0).getAsDouble("Total"), 0.001);
  }

  @Test
  public void timeSeriesByDayWeekAndMonthForTheAccountAndOneUnit() {
    // These two dates match LAST_30_DAYS: 30 days ago through yesterday.
    LocalDate start = today.minusDays(30);
    LocalDate end = today.minusDays(1);
    for (TimeInterval interval : TimeInterval.values()) {
      Map<String, Double> expected = new TreeMap<>();
      for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
        // Week buckets step by 7 days from the range start and not from calendar weeks; for
        // example, start + 9 days gives 9 / 7 × 7 = 7, so the bucket is start + 7. Month buckets
        // are keyed "yyyy-MM".
        String bucket = interval == TimeInterval.DATE ? day.toString()
            : interval == TimeInterval.WEEK ? start.plusDays(Days.daysBetween(start, day).getDays() / 7 * 7).toString()
            : day.toString("yyyy-MM");
        // merge adds each day into its bucket, so a bucket's expected value is the sum of its
        // days.
        expected.merge(bucket, earnings(day, day, 4), Double::sum);
      }
      assertEquals(interval.name(), expected, valuesBy("Date", PublisherUris.unitReportUri("account_total", ACCOUNT,
          DateRangePreset.LAST_30_DAYS, null, interval, Metric.EARNINGS, null)));
    }
    Map<String, Double> unit = new TreeMap<>();
    // unit-a earns d + 1 on the day d days ago, so the 7-day series runs from 2.0 down to 8.0.
    for (int d = 1; d <= 7; d++) {
      unit.put(today.minusDays(d).toString(), d + 1.0);
    }
    Uri unitSeries = PublisherUris.unitReportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null,
        TimeInterval.DATE, Metric.EARNINGS, "unit-a");
    assertEquals(unit, valuesBy("Date", unitSeries));
    // Series rows name their unit, which keeps series of different units apart in the same table.
    assertEquals("unit-a", query(unitSeries).get(0).getAsString("UnitId"));
  }

  @Test
  public void customDateRange() {
    // The range is 10 through 5 days ago, inclusive of both ends: six days earning 11 + 10 + … + 6
    // = 51 each unit share, so 4 × 51 = 204.
    DateRangePair range = new DateRangePair(today.minusDays(10), today.minusDays(5));
    List<ContentValues> rows =
        query(PublisherUris.reportUri("account_total", ACCOUNT, DateRangePreset.CUSTOM, range, Metric.EARNINGS));
    assertEquals(1, rows.size());
    assertEquals(4 * (6 + 7 + 8 + 9 + 10 + 11), rows.get(0).getAsDouble("Value"), 0.001);
    assertEquals(range.start.toString(), rows.get(0).getAsString("Start"));
    assertEquals(range.end.toString(), rows.get(0).getAsString("End"));
    // A custom series is cut to the range by its dates.
    assertEquals(6, query(PublisherUris.unitReportUri("account_total", ACCOUNT, DateRangePreset.CUSTOM, range,
        TimeInterval.DATE, Metric.EARNINGS, null)).size());
    // A range without data gives one row marked empty.
    rows = query(PublisherUris.reportUri("sites", ACCOUNT, DateRangePreset.CUSTOM,
        new DateRangePair(new LocalDate(2001, 1, 1), new LocalDate(2001, 1, 31)), Metric.EARNINGS));
    // The data's oldest day is 300 days ago, so a month in 2001 has no rows. The result is still
    // one row, flagged empty, with a value of 0.
    assertEquals(1, rows.size());
    assertEquals(1, (int) rows.get(0).getAsInteger("IsEmpty"));
    assertEquals(0, rows.get(0).getAsDouble("Value"), 0);
  }

  @Test
  public void refreshForcesANewFetch() {
    Uri uri = PublisherUris.metricUrisForPeriods(ACCOUNT, Metric.EARNINGS, true)[0];
    // _id identifies the stored row. An equal _id on a repeat query means the answer came from
    // storage and was not fetched again.
    long id = query(uri).get(0).getAsLong("_id");
    assertEquals(id, (long) query(uri).get(0).getAsLong("_id"));
    // Stored within the last hour: an hourly auto refresh does not fetch again.
    assertEquals(id, (long) query(PublisherUris.refreshedUri(false, true, 3600000L, uri)).get(0).getAsLong("_id"));
    // With the first flag true the fetch is forced: the stored row is replaced, so the _id
    // changes, but today's value is still 4.
    ContentValues refreshed = query(PublisherUris.refreshedUri(true, true, 3600000L, uri)).get(0);
    assertNotEquals(id, (long) refreshed.getAsLong("_id"));
    assertEquals(4, refreshed.getAsDouble("Value"), 0.001);
  }

  @Test
  public void staleDataWipeDeletesRowsOlderThanThirtyDaysButNotAlerts() {
    Uri[] uris = PublisherUris.metricUrisForPeriods(ACCOUNT, Metric.EARNINGS, true);
    long todayId = query(uris[0]).get(0).getAsLong("_id");
    long yesterdayId = query(uris[1]).get(0).getAsLong("_id");
    // This query stores the account's two alerts so the wipe has alerts to skip.
    assertEquals(2, query(PublisherUris.alertsUri(ACCOUNT)).size());
    SQLiteDatabase db = provider().dbHelper.getWritableDatabase();
    // Forty days pushes the rows past the thirty-day limit. Only the TODAY rows and the alerts are
    // aged; yesterday's rows stay fresh.
    String aged = "SET Timestamp = datetime('now', 'localtime', '-40 days')";
    db.execSQL("UPDATE account_total " + aged + " WHERE DatePeriod = ?", new Object[] {"TODAY"});
    db.execSQL("UPDATE queries " + aged + " WHERE DatePeriod = ?", new Object[] {"TODAY"});
    db.execSQL("UPDATE alerts " + aged);

    // Ten rows go: the aged TODAY rows of account_total and queries. A second wipe finds nothing,
    // and the aged alerts are kept.
    assertEquals(9 + 1, resolver.delete(PublisherUris.wipeStaleDataUri(), null, null));
    assertEquals(0, resolver.delete(PublisherUris.wipeStaleDataUri(), null, null));
    assertEquals(2, DatabaseUtils.queryNumEntries(db, "alerts"));
    // Yesterday's row was not aged, so its _id survives the wipe.
    assertEquals(yesterdayId, (long) query(uris[1]).get(0).getAsLong("_id"));
    // With its stored row gone, today's period is fetched again under a new _id.
    ContentValues again = query(uris[0]).get(0);
    assertNotEquals(todayId, (long) again.getAsLong("_id"));
    assertEquals(4, again.getAsDouble("Value"), 0.001);
  }

  @Test
  public void clearAllEmptiesEveryTableAndTheCache() {
    Uri uri = PublisherUris.metricUrisForPeriods(ACCOUNT, Metric.EARNINGS, true)[0];
    query(uri);
    query(PublisherUris.alertsUri(ACCOUNT));
    query(PublisherUris.accountMetadataUri(ACCOUNT));
    // Three queries fill the tables first. The count returned is the total across every table
    // checked below.
    assertEquals(9 + 2 + 1 + 3, resolver.delete(PublisherUris.clearAllDataUri(), null, null));
    SQLiteDatabase db = provider().dbHelper.getReadableDatabase();
    for (String table : new String[] {"account_total", "alerts", "account_metadata", "queries"}) {
      assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
    }
    // After the clear, the same URI simply fetches again and gives today's value of 4.
    assertEquals(4, query(uri).get(0).getAsDouble("Value"), 0.001);
  }

  @Test
  public void alertsQueryAndTheUpdateThatMarksThemViewed() {
    // Each alert comes wrapped in a SelectionState whose selected flag marks it as viewed.
    List<SelectionState> alerts = readAlerts(PublisherUris.alertsUri(ACCOUNT));
    assertEquals(2, alerts.size());
    Map<String, String> messages = new TreeMap<>();
    for (SelectionState alert : alerts) {
      messages.put(alert.target.id, alert.target.severity + " " + alert.target.message);
      assertFalse(alert.selected);
    }
    assertEquals("{A1=SEVERE Payments on hold., A2=INFO New report.}", messages.toString());
    assertFalse(readAlerts(PublisherUris.alertsUri(OTHER)).get(0).selected);

    // An update with empty values marks this account's two alerts viewed; the count returned is
    // the number of alerts changed.
    assertEquals(2, resolver.update(PublisherUris.alertsUri(ACCOUNT), new ContentValues(), null, null));
    // Fetched again, unchanged alerts keep their viewed mark; the other account's stay unviewed.
    for (SelectionState alert : readAlerts(PublisherUris.refreshedUri(true, false, 0, PublisherUris.alertsUri(ACCOUNT)))) {
      assertTrue(alert.target.id, alert.selected);
    }
    assertFalse(readAlerts(PublisherUris.refreshedUri(true, false, 0, PublisherUris.alertsUri(OTHER))).get(0).selected);
  }

  @Test
  public void accountMetadataGivesPublisherIdAndCreationDate() {
    List<ContentValues> rows = query(PublisherUris.accountMetadataUri(ACCOUNT));
    assertEquals(1, rows.size());
    assertEquals("pub-1000000000000001", rows.get(0).getAsString("PublisherId"));
    Account account = CommonUtils.readFirstEntry(
        resolver.query(PublisherUris.accountMetadataUri(ACCOUNT), null, null, null, null));
    assertEquals("pub-1000000000000001", account.id);
    // The creation time is in epoch milliseconds at UTC midnight, 400 days before today.
    assertEquals(today.minusDays(400).toDateTimeAtStartOfDay(DateTimeZone.UTC).getMillis(),
        (long) account.creationTime);
  }

  @Test
  public void unknownAccountBroadcastsApiExceptionOnTheMainLooper() {
    final List<Intent> received = new ArrayList<>();
    // The receiver asserts the looper it runs on and collects every api_exception intent.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        received.add(intent);
      }
    }, new IntentFilter("api_exception"));
    Uri[] uris = PublisherUris.metricUrisForPeriods(STRANGER, Metric.EARNINGS, true);
    // A failed fetch gives a null cursor instead of throwing.
    assertNull(resolver.query(uris[0], null, null, null, null));
    // The broadcast is posted to the main looper, not sent inline, so nothing arrives until idle()
    // runs the queue.
    assertTrue(received.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, received.size());
    Intent intent = received.get(0);
    GoogleJsonResponseException e = (GoogleJsonResponseException) intent.getSerializableExtra("exception");
    assertEquals(403, e.getStatusCode());
    assertEquals("noAdSenseAccount", e.getDetails().getErrors().get(0).getReason());
    // Only the first period (today) is flagged user-visible; the later queries below are flagged
    // not visible.
    assertTrue(intent.getBooleanExtra("is_user_visible", false));
    assertEquals(STRANGER, intent.getStringExtra("account"));
    assertEquals("account_total", intent.getStringExtra("path"));

    // The other periods and the alerts ask for no message.
    assertNull(resolver.query(uris[7], null, null, null, null));
    assertNull(resolver.query(PublisherUris.alertsUri(STRANGER), null, null, null, null));
    shadowOf(Looper.getMainLooper()).idle();
    // One broadcast per failed query: the first, the lifetime period, then the alerts.
    assertEquals(3, received.size());
    assertFalse(received.get(1).getBooleanExtra("is_user_visible", true));
    assertEquals("alerts", received.get(2).getStringExtra("path"));
    assertFalse(received.get(2).getBooleanExtra("is_user_visible", true));
  }

  @Test
  public void queriesSelectOneAccountMetricPeriodAndInterval() {
    Uri top = PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, Metric.EARNINGS);
    query(top);
    // One fetch stored every tab of the report; the clicks tab reads its own rows.
    Uri clicks = PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, Metric.CLICKS);
    // The clicks tab comes from the rows stored by the earnings fetch: 10 and 30 clicks a day over
    // 7 days give 70 and 210.
    assertEquals("{unit-a=70.0, unit-b=210.0}", valuesBy("UnitId", clicks).toString());
    assertEquals("CLICKS", query(clicks).get(0).getAsString("Metric"));
    // Two units' series in the same table: each reads its own, and both stay out of the top list.
    for (String unit : new String[] {"unit-b", "unit-a"}) {
      List<ContentValues> series = query(PublisherUris.unitReportUri("ad_units", ACCOUNT,
          DateRangePreset.LAST_7_DAYS, null, TimeInterval.DATE, Metric.EARNINGS, unit));
      // Seven daily rows. The last one, index 6, still names the unit asked for, not the unit
      // queried before it.
      assertEquals(7, series.size());
      assertEquals(unit, series.get(6).getAsString("UnitId"));
    }
    // The top list is unchanged by the series stored in the same table: still 35 and 105.
    assertEquals("{unit-a=35.0, unit-b=105.0}", valuesBy("UnitId", top).toString());
    // YESTERDAY is d = 1, so unit-a earns 2 and unit-b earns 6.
    assertEquals("{unit-a=2.0, unit-b=6.0}", valuesBy("UnitId",
        PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.YESTERDAY, null, Metric.EARNINGS)).toString());
    // An unknown interval counts as none.
    Uri year = Uri.parse(PublisherUris.metricUrisForPeriods(ACCOUNT, Metric.EARNINGS, true)[0].toString()
        .replace("time_interval=none", "time_interval=year"));
    assertEquals(4, query(year).get(0).getAsDouble("Value"), 0.001);
    // Another account, same table and period: its own row and currency.
    List<ContentValues> other = query(PublisherUris.metricUrisForPeriods(OTHER, Metric.EARNINGS, true)[0]);
    assertEquals(1, other.size());
    // OTHER earns 7 a day, so its today row is 7 in EUR, kept apart from ACCOUNT's USD row in the
    // same table.
    assertEquals(7, other.get(0).getAsDouble("Value"), 0.001);
    assertEquals("EUR", other.get(0).getAsString("Currency"));
    // No account, or the account "null", and paths that are no table give no cursor.
    assertNull(resolver.query(PublisherUris.metricUrisForPeriods(null, Metric.EARNINGS, true)[0], null, null, null,
        null));
    assertNull(resolver.query(Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, "account_total"), null, null,
        null, null));
    // The clear-all URI serves deletes only, so a query on it gives no cursor.
    assertNull(resolver.query(PublisherUris.clearAllDataUri(), null, null, null, null));
    assertNull(resolver.query(Uri.withAppendedPath(PublisherContentProvider.CONTENT_URI, "payments").buildUpon()
        .appendQueryParameter("account", ACCOUNT).build(), null, null, null, null));
  }

  @Test
  public void cacheKeyIgnoresOnlyMetricAndVisibleError() {
    Uri uri = PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, Metric.EARNINGS);
    // ReportRequest is the cache key built from a table name and a URI. These assertions pin down
    // which URI parts count toward its equality.
    ReportRequest request = new ReportRequest("ad_units", uri);
    ReportRequest clicks = new ReportRequest("ad_units",
        PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, Metric.CLICKS));
    // Requests that differ only in metric are equal and share a hash code, so one stored fetch
    // serves every metric tab.
    assertEquals(request, clicks);
    assertEquals(request.hashCode(), clicks.hashCode());
    // The visible_error parameter is also left out of the key.
    assertEquals(request,
        new ReportRequest("ad_units", uri.buildUpon().appendQueryParameter("visible_error", "false").build()));
    // Each of these differs from the base request in one respect: forced refresh, account, preset,
    // series rather than top list, a unit series, or a custom range with the same dates as
    // LAST_7_DAYS.
    Uri[] others = {
        PublisherUris.refreshedUri(true, false, 0, uri),
        PublisherUris.reportUri("ad_units", OTHER, DateRangePreset.LAST_7_DAYS, null, Metric.EARNINGS),
        PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.YESTERDAY, null, Metric.EARNINGS),
        PublisherUris.unitReportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, TimeInterval.DATE,
            Metric.EARNINGS, null),
        PublisherUris.unitReportUri("ad_units", ACCOUNT, DateRangePreset.LAST_7_DAYS, null, TimeInterval.DATE,
            Metric.EARNINGS, "unit-a"),
        PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.CUSTOM,
            new DateRangePair(today.minusDays(7), today.minusDays(1)), Metric.EARNINGS)};
    for (Uri other : others) {
      assertNotEquals(other.toString(), request, new ReportRequest("ad_units", other));
    }
    assertNotEquals(request, new ReportRequest("sites", uri));
    // A series with no unit and one for unit-a are separate keys.
    assertNotEquals(new ReportRequest("ad_units", others[3]), new ReportRequest("ad_units", others[4]));
    // A custom range whose end comes before its start is rejected when the key is built.
    assertThrows(IllegalArgumentException.class, () -> new ReportRequest("account_total",
        PublisherUris.reportUri("account_total", ACCOUNT, DateRangePreset.CUSTOM,
            new DateRangePair(today, today.minusDays(1)), Metric.EARNINGS)));
  }

  @Test
  public void derivedMetricsAreStoredAsTheServiceRatios() {
    // Today: 4000 page views, 2500 ad requests, 1600 matched, 40 clicks, 4.00 earned.
    Object[][] expected = {
        {Metric.EARNINGS, 4.0}, {Metric.PAGE_VIEWS, 4000.0}, {Metric.MATCHED_AD_REQUESTS, 1600.0},
        {Metric.CLICKS, 40.0}, {Metric.PAGE_VIEWS_CTR, 0.01}, {Metric.MATCHED_AD_REQUESTS_CTR, 0.025},
        {Metric.COST_PER_CLICK, 0.10}, {Metric.PAGE_VIEWS_RPM, 1.0}, {Metric.MATCHED_AD_REQUESTS_RPM, 2.5}};
    for (Object[] metric : expected) {
      ContentValues row = query(PublisherUris.metricUrisForPeriods(ACCOUNT, (Metric) metric[0], true)[0]).get(0);
      // The derived values follow from today's totals: page-view CTR 40 / 4000 = 0.01, matched CTR
      // 40 / 1600 = 0.025, CPC 4 / 40 = 0.10, page-view RPM 4 / 4000 × 1000 = 1.0, matched RPM 4 /
      // 1600 × 1000 = 2.5.
      assertEquals(metric[0].toString(), (Double) metric[1], row.getAsDouble("Value"), 1e-9);
    }
    // Coverage (matched / requested) on the ad unit report: 400/500, 1200/2000, in all 1600/2500.
    Uri coverage =
        PublisherUris.reportUri("ad_units", ACCOUNT, DateRangePreset.TODAY, null, Metric.AD_REQUESTS_COVERAGE);
    assertEquals("{unit-a=0.8, unit-b=0.6}", valuesBy("UnitId", coverage).toString());
    // The Total column is the account's coverage, 1600 / 2500 = 0.64, not the sum of the unit rows
    // (0.8 + 0.6).
    assertEquals(0.64, query(coverage).get(0).getAsDouble("Total"), 1e-9);
  }

  /** Earnings of the data account, times {@code share} / 4 of a day's total (1 = unit-a, 4 = all), over the days. */
  private double earnings(LocalDate from, LocalDate to, int share) {
    double sum = 0;
    // Visits only the data's days: d runs 0 to 100, then jumps to 300; after 300 it becomes 301
    // and the loop ends.
    for (int d = 0; d <= 300; d = d == 100 ? 300 : d + 1) {
      LocalDate day = today.minusDays(d);
      // A day in range adds share × (d + 1); for example, d = 2 with share 4 adds 12.
      sum += day.isBefore(from) || day.isAfter(to) ? 0 : share * (d + 1);
    }
    return sum;
  }

  private List<ContentValues> query(Uri uri) {
    List<ContentValues> rows = new ArrayList<>();
    // Expects a cursor; tests that expect no cursor call resolver.query directly.
    // try-with-resources closes the cursor after the copy.
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      while (cursor.moveToNext()) {
        ContentValues row = new ContentValues();
        // Copies every column of the current row, so callers can read any column by name.
        DatabaseUtils.cursorRowToContentValues(cursor, row);
        rows.add(row);
      }
    }
    return rows;
  }

  /** The rows' values keyed by the given column, sorted. */
  private Map<String, Double> valuesBy(String column, Uri uri) {
    Map<String, Double> values = new TreeMap<>();
    for (ContentValues row : query(uri)) {
      // If two rows share a key, the later row's value replaces the earlier one.
      values.put(row.getAsString(column), row.getAsDouble("Value"));
    }
    return values;
  }

  private List<SelectionState> readAlerts(Uri uri) {
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      return CommonUtils.readEntries(cursor);
    }
  }

  private PublisherContentProvider provider() {
    // Reaches the in-process provider instance so tests can use its dbHelper directly.
    return (PublisherContentProvider) resolver
        .acquireContentProviderClient(PublisherContentProvider.CONTENT_URI.getAuthority()).getLocalContentProvider();
  }
}
