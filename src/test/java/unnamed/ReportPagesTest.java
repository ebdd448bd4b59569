/*
 * Checks ReportActivity's report pages end to end under Robolectric against pages-data.json. It
 * then unit-tests the pieces those pages are built from: change and ratio arithmetic, change
 * direction, signed currency text, PublisherReport's top-ten ordering and ReportSeries' zero
 * filling. UI tests open the activity through open, wait with await (TestSupport.waitUntil) until
 * the expected text appears, and look views up with shown, which skips off-screen pages that reuse
 * the same ids. Charts are checked by laying the screen out at a fixed size and recording the
 * strings drawn onto a capturing Canvas. Month figures are summed from the data file at run time
 * because they depend on today's date.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.addAccounts;
import static unnamed.TestSupport.resetAppState;
import static unnamed.TestSupport.selectAccount;
import static unnamed.TestSupport.texts;
import static unnamed.TestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.ReportActivity;
import com.google.common.base.Supplier;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The overview, top list, time series and drill-down pages and the empty page, run in
 * ReportActivity on src/test/resources/pages-data.json (time zone UTC): pat earned $5 today, $30
 * yesterday (beta.com), $10 two days ago (gamma.com), $20 four days ago (alpha.com), $50 six days
 * ago (beta.com), $20 eight days ago, $100, $400 and $365 40, 70 and 200 days ago ($1,000 in all);
 * quinn earned only 40 days ago. Then the rules these pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPagesTest {

  /**
   * Used both as the data property and by earnings, so the month expectations follow whatever the
   * file holds.
   */
  private static final String DATA = "src/test/resources/pages-data.json";
  /**
   * Rows are kept as offsets in days before this UTC date, matching the data's time zone.
   */
  private static final LocalDate TODAY = new LocalDate(DateTimeZone.UTC);

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startClean() throws Exception {
    // Every test starts from a reset AppState with both accounts present and pat selected; the
    // empty-state test switches to quinn afterwards.
    System.setProperty("adsense.data", DATA);
    resetAppState();
    addAccounts("pat@pages.example", "quinn@pages.example");
    selectAccount("pat@pages.example");
  }

  @Test
  public void overviewShowsEachPeriodWithItsChangeAndTrend() throws Exception {
    // A null report opens the overview, and $1,000.00 (the lifetime total) showing means its rows
    // are loaded.
    ViewGroup list = (ViewGroup) shown(open(null, "$1,000.00").getWindow().getDecorView(),
        android.R.id.list);
    // Five rows: today, yesterday, this month, last month and lifetime.
    assertEquals(5, list.getChildCount());
    // Month totals depend on where today falls, so they are summed from the file. For example,
    // this month so far runs from the 1st to today, compared with the 1st of last month up to the
    // same day last month; minusMonths clamps a 31st to the shorter month's end.
    LocalDate month = TODAY.withDayOfMonth(1);
    LocalDate lastMonth = month.minusMonths(1);
    double thisMonthSoFar = earnings(month, TODAY);
    double sameDaysLastMonth = earnings(lastMonth, TODAY.minusMonths(1));
    double last = earnings(lastMonth, month.minusDays(1));
    double before = earnings(month.minusMonths(2), lastMonth.minusDays(1));

    // Today and lifetime have no comparison, so change is null: the diff view must be GONE and no
    // icon is checked.
    assertRow(list.getChildAt(0), "Today so far ", "$5.00", null, 0);
    // Yesterday's $30 is compared with $20 eight days ago (the same weekday): +$10, and 10 / 20 =
    // 50%, trending up.
    assertRow(list.getChildAt(1), "Yesterday vs same day last week", "$30.00", "$10.00 (50%)",
        R.drawable.quantum_ic_trending_up_grey600_24);
    // Only the text up to " (" is checked, because the percentage depends on the date-driven sums;
    // the icon follows the sign of the difference.
    assertRow(list.getChildAt(2), "This month so far vs same period last month",
        money(thisMonthSoFar), money(Math.abs(thisMonthSoFar - sameDaysLastMonth)) + " (",
        trend(thisMonthSoFar - sameDaysLastMonth));
    assertRow(list.getChildAt(3), "Last month vs month before", money(last),
        money(Math.abs(last - before)) + " (", trend(last - before));
    assertRow(list.getChildAt(4), "Lifetime ", "$1,000.00", null, 0);
  }

  @Test
  public void topSitesShowTheBarChartAndTheSitesLargestFirstForTheLastSevenDays() throws Exception {
    View root = open("top_sites", "gamma.com").getWindow().getDecorView();
    ViewGroup list = (ViewGroup) shown(root, android.R.id.list);
    // The last seven days run from seven days ago to yesterday: beta.com $30 + $50 = $80,
    // alpha.com $20, gamma.com $10. Today's $5 and the $20 from eight days ago fall outside, and
    // texts interleaves each name with its value.
    assertEquals(Arrays.asList("beta.com", "$80.00", "alpha.com", "$20.00", "gamma.com", "$10.00"),
        texts(list));
    // Child 2 is the last row, which has no divider under it.
    assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.divider).getVisibility());

    List<String> drawn = draw(root, ((ViewGroup) shown(root, R.id.chart_container)).getChildAt(0));
    // The axis from $0.00 to $80.00, then one bar label per site, largest first.
    assertEquals(Arrays.asList("$0.00", "$40.00", "$80.00", "beta.com", "alpha.com", "gamma.com"),
        drawn);
  }

  @Test
  public void entireAccountSeriesShowsTotalRangeZeroFilledDaysAndTheTouchedPointsCallout()
      throws Exception {
    Activity activity = open(null, "$1,000.00");
    View root = activity.getWindow().getDecorView();
    // The yesterday row drills into the entire account's last seven days.
    ((ViewGroup) shown(root, android.R.id.list)).getChildAt(1).performClick();
    // The last seven days add to $30 + $10 + $20 + $50 = $110.
    await(() -> "$110.00".equals(text(root, R.id.total_amount)));
    assertEquals("Entire account", text(root, R.id.unit_name));
    // The range ends at yesterday, so today's $5 is left out.
    assertEquals(day(TODAY.minusDays(7)) + " - " + day(TODAY.minusDays(1)), text(root, R.id.date_range));

    View chart = ((ViewGroup) shown(root, R.id.chart_container)).getChildAt(0);
    List<String> days = new ArrayList<>();
    for (int i = 1; i <= 7; i++) {
      days.add(day(TODAY.minusDays(i)));
    }
    // Every day of the range is a point (x labels drawn right to left), the days without data too.
    assertTrue(draw(root, chart).containsAll(days));
    // A touch at the left edge on the bottom row selects the point for seven days ago, a day
    // without data. The callout's value and date are the last two strings drawn.
    chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, chart.getHeight() - 1, 0));
    List<String> drawn = draw(root, chart);
    assertEquals(Arrays.asList("$0.00", day(TODAY.minusDays(7))), drawn.subList(drawn.size() - 2, drawn.size()));

    // Back must bring the overview back, found by its lifetime label and total.
    activity.onBackPressed();
    await(() -> texts(root).contains("Lifetime ") && texts(root).contains("$1,000.00"));
  }

  @Test
  public void listRowOpensThatSitesSeriesAndBackReturnsToTheList() throws Exception {
    Activity activity = open("top_sites", "gamma.com");
    View root = activity.getWindow().getDecorView();
    ((ViewGroup) shown(root, android.R.id.list)).getChildAt(0).performClick();
    // $80.00 is beta.com's seven-day total from the list row above.
    await(() -> "$80.00".equals(text(root, R.id.total_amount)));
    assertEquals("beta.com", text(root, R.id.unit_name));
    assertEquals(day(TODAY.minusDays(7)) + " - " + day(TODAY.minusDays(1)), text(root, R.id.date_range));
    assertEquals("beta.com", activity.getActionBar().getSubtitle().toString());
    // On the series page the list is no longer shown.
    assertNull(shown(root, android.R.id.list));

    activity.onBackPressed();
    // After back, the list is shown again and the series total is gone.
    await(() -> texts(root).contains("gamma.com"));
    assertNull(shown(root, R.id.total_amount));
    assertEquals("Top sites", activity.getActionBar().getTitle().toString());
  }

  @Test
  public void aPeriodWithoutDataShowsThePagesEmptyState() throws Exception {
    // quinn's only earnings are 40 days ago, so the last seven days have no rows.
    selectAccount("quinn@pages.example");
    View root = open("top_sites", null).getWindow().getDecorView();
    // The list page starts with both views shown; the report without rows hides the content.
    await(() -> shown(root, R.id.content) == null);
    assertEquals("No data", text(root, android.R.id.empty));
  }

  @Test
  public void changeIsAgainstTheEarlierValueAndItsSignPicksTheTrend() {
    // Arguments are (current, previous): 150 against 100 gives a change of 50 and a ratio of 50 /
    // 100 = 0.5.
    assertEquals(Pair.create(50.0, 0.5), MetricValue.changeAndRatio(150, 100));
    assertEquals(Pair.create(-25.0, -0.25), MetricValue.changeAndRatio(75, 100));
    // A zero previous value gives Double.MAX_VALUE as the ratio, and 0 against 0 gives 0.
    assertEquals(Pair.create(5.0, Double.MAX_VALUE), MetricValue.changeAndRatio(5, 0));
    assertEquals(Pair.create(0.0, 0.0), MetricValue.changeAndRatio(0, 0));
    // Direction depends on the sign alone, so even -0.01 is NEGATIVE.
    assertEquals(RevenueChangeStyle.POSITIVE, CommonUtils.getChangeDirection(50));
    assertEquals(RevenueChangeStyle.NEGATIVE, CommonUtils.getChangeDirection(-0.01));
    assertEquals(RevenueChangeStyle.NO_CHANGE, CommonUtils.getChangeDirection(0));

    // Shown without sign; the ratio is clamped to "<1%" and ">500%".
    ValueFormatter money = new CurrencyFormatter(Locale.US, app);
    Currency usd = Currency.getInstance("USD");
    // -25 with -0.25 prints $25.00 (25%); the sign is dropped, and on the overview rows the trend
    // icon shows the direction.
    assertEquals("$25.00 (25%)", money.formatSigned(-25, -0.25, usd, true));
    assertEquals("$5.00 (>500%)", money.formatSigned(5, Double.MAX_VALUE, usd, true));
    assertEquals("$0.01 (<1%)", money.formatSigned(0.01, 0.0001, usd, true));
  }

  @Test
  public void topListKeepsTheTenLargestUnitsLargestFirstAndSkipsEmptyMarkers() {
    // Twelve units valued 10 to 120 in shuffled order; only the ten largest are kept, highest
    // first, so 10 and 20 are dropped.
    MatrixCursor cursor = new MatrixCursor(
        new String[] {"UnitId", "UnitName", "Value", "Currency", "Metric", "IsEmpty"});
    for (int value : new int[] {30, 120, 10, 90, 50, 110, 20, 70, 100, 40, 80, 60}) {
      cursor.addRow(new Object[] {"id" + value, "unit " + value, value, "USD", "CLICKS", 0});
    }
    // An IsEmpty marker worth 500 would top the list if counted, so its absence from the names
    // shows markers are skipped.
    cursor.addRow(new Object[] {null, null, 500, "USD", "CLICKS", 1});
    PublisherReport report = new PublisherReport(cursor);
    List<String> names = new ArrayList<>();
    for (UnitValue unit : report) {
      names.add(unit.unitName);
    }
    assertEquals(Arrays.asList("unit 120", "unit 110", "unit 100", "unit 90", "unit 80", "unit 70",
        "unit 60", "unit 50", "unit 40", "unit 30"), names);

    MatrixCursor markersOnly = new MatrixCursor(
        new String[] {"UnitId", "UnitName", "Value", "Currency", "Metric", "IsEmpty"});
    markersOnly.addRow(new Object[] {null, null, 0, "USD", "CLICKS", 1});
    // A cursor holding only markers counts as an empty report.
    assertTrue(new PublisherReport(markersOnly).isEmpty());
    assertFalse(report.isEmpty());
    cursor.close();
    markersOnly.close();
  }

  @Test
  public void seriesFillsMissingDaysWeeksAndMonthsWithZeros() {
    // Rows added out of order on the 4th and 2nd come back in date order, with 0.0 on each day
    // between start and end that has no row.
    assertEquals("[2024-03-01: 0.0, 2024-03-02: 2.0, 2024-03-03: 0.0, 2024-03-04: 4.0, 2024-03-05: 0.0]",
        series("DATE", "LAST_7_DAYS", "2024-03-01", "2024-03-05", "2024-03-04", 4, "2024-03-02", 2));
    // Week points step seven days from the start through the end.
    assertEquals("[2024-03-04: 0.0, 2024-03-11: 7.0, 2024-03-18: 0.0, 2024-03-25: 0.0]",
        series("WEEK", "CUSTOM", "2024-03-04", "2024-03-25", "2024-03-11", 7));
    // Month rows carry a yyyy-MM date, and the points fall on the first of each month from start
    // through the month of end.
    assertEquals("[2024-01-01: 0.0, 2024-02-01: 5.0, 2024-03-01: 0.0, 2024-04-01: 0.0]",
        series("MONTH", "CUSTOM", "2024-01-01", "2024-04-30", "2024-02", 5));
    // Lifetime runs from the first to the last value, not over the stored bounds.
    assertEquals("[2024-03-02: 2.0, 2024-03-03: 0.0, 2024-03-04: 4.0]",
        series("DATE", "LIFETIME", "2000-01-01", "2038-01-01", "2024-03-02", 2, "2024-03-04", 4));
  }

  /** Rows of a report series: dates and values alternate in {@code dateValues}. */
  private static String series(String interval, String period, String start, String end,
      Object... dateValues) {
    // Start, End and DatePeriod are repeated on every row; Total is 0 and UnitName null for all of
    // them.
    MatrixCursor cursor = new MatrixCursor(new String[] {"Value", "Currency", "Metric", "Total",
        "TimeInterval", "Date", "Start", "End", "DatePeriod", "UnitName", "IsEmpty"});
    // Dates and values alternate, so dateValues[i] is a date and dateValues[i + 1] its value.
    for (int i = 0; i < dateValues.length; i += 2) {
      cursor.addRow(new Object[] {dateValues[i + 1], "USD", "CLICKS", 0, interval, dateValues[i],
          start, end, period, null, 0});
    }
    // The series is iterated after the cursor is closed, so it is read from what the constructor
    // kept.
    ReportSeries series = new ReportSeries(cursor);
    cursor.close();
    List<String> points = new ArrayList<>();
    for (DatedValue point : series) {
      // Each point prints as its LocalDate and value, e.g. 2024-03-02: 2.0, the form the expected
      // strings use.
      points.add(point.first.toLocalDate() + ": " + point.second);
    }
    return points.toString();
  }

  /** Opens ReportActivity (on the VIEW intent of {@code report}, if given) until {@code text} shows. */
  private Activity open(String report, String text) throws InterruptedException {
    // Without a report the intent has no action or data, which leaves the activity on the
    // overview.
    Intent intent = new Intent(app, ReportActivity.class);
    if (report != null) {
      intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("content:///" + report));
    }
    // visible() attaches the window so isShown, which shown relies on, can be true.
    Activity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().visible().get();
    // A null text skips the content check, and the test waits only for what it awaits next.
    await(() -> text == null || texts(activity).contains(text));
    return activity;
  }

  /** Runs the main looper and the loaders' threads until {@code done} holds. */
  private static void await(Supplier<Boolean> done) throws InterruptedException {
    // Fails the test if the condition never holds within waitUntil's limit.
    assertTrue(waitUntil(done));
  }

  /** The shown view with {@code id} (pages off screen hold the same ids), or null. */
  private static View shown(View view, int id) {
    // The view itself is checked before its children, depth first, so the first shown match in
    // layout order wins.
    if (view.getId() == id && view.isShown()) {
      return view;
    }
    // Non-group views end the loop at once, as they have no children.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = shown(((ViewGroup) view).getChildAt(i), id);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static String text(View root, int id) {
    View view = shown(root, id);
    // Null when no shown view has that id, which lets callers compare or poll without a null
    // check.
    return view == null ? null : ((TextView) view).getText().toString();
  }

  private static void assertRow(View row, String period, String value, String change, int icon) {
    assertEquals(period, ((TextView) row.findViewById(R.id.fact_period_text_view)).getText().toString());
    assertEquals(value, ((TextView) row.findViewById(R.id.fact_revenue_text_view)).getText().toString());
    TextView diff = row.findViewById(R.id.fact_revenue_diff_text_view);
    assertEquals(change == null ? View.GONE : View.VISIBLE, diff.getVisibility());
    if (change != null) {
      // startsWith lets callers pass only a prefix when the percentage is not known in advance;
      // the message shows the actual text.
      assertTrue(diff.getText() + " for " + change, diff.getText().toString().startsWith(change));
      // Compares the resource the left compound drawable was created from with the expected trend
      // icon.
      assertEquals(icon, shadowOf(diff.getCompoundDrawables()[0]).getCreatedFromResId());
    }
  }

  /** Lays the screen out at 1080 x 1920 and returns the texts {@code chart} draws, in order. */
  private static List<String> draw(View root, View chart) {
    // Measuring and laying out the whole screen gives the chart a real size before its bitmap is
    // made; a zero size would make createBitmap throw.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    final List<String> drawn = new ArrayList<>();
    // Only drawText is overridden, so every other drawing goes to the bitmap and is ignored.
    chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        drawn.add(text);
      }
    });
    return drawn;
  }

  /** Pat's earnings from {@code from} to {@code to}, summed from the data file's rows. */
  private static double earnings(LocalDate from, LocalDate to) throws Exception {
    double sum = 0;
    // Reads the first account (pat); column 0 of each row is days before today and column 6 the
    // earnings.
    for (JsonElement row : JsonParser.parseReader(new FileReader(DATA)).getAsJsonObject()
        .getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("rows")) {
      LocalDate date = TODAY.minusDays(row.getAsJsonArray().get(0).getAsInt());
      // Both ends are inclusive.
      if (!date.isBefore(from) && !date.isAfter(to)) {
        sum += row.getAsJsonArray().get(6).getAsDouble();
      }
    }
    return sum;
  }

  private static String money(double amount) {
    // US format with grouping, e.g. 1000 prints as $1,000.00, as on screen.
    return String.format(Locale.US, "$%,.2f", amount);
  }

  private static int trend(double change) {
    // The icon each overview row is expected to show: a zero change is flat.
    return change > 0 ? R.drawable.quantum_ic_trending_up_grey600_24
        : change < 0 ? R.drawable.quantum_ic_trending_down_grey600_24
        : R.drawable.quantum_ic_trending_flat_grey600_24;
  }

  private static String day(LocalDate date) {
    // The dd MMM pattern in the default locale, the form the date labels are compared in.
    return DateTimeFormat.forPattern("dd MMM").withLocale(Locale.getDefault()).print(date);
  }
}
