/*
 * Robolectric tests of the report's date toolbar: period presets, the custom range dialog, the
 * interval spinner and how they survive recreation. The file also checks TimeInterval,
 * IntervalOption, DatePeriodOption and CustomSpinner directly. setUp sets both the java.util and
 * the Joda default time zones to UTC so that computed days line up with the data file, and
 * tearDown restores them. Activity tests start through open or openExpanded, change a spinner or
 * the dialog, then call await, which idles for at least 250 ms before checking. Expected amounts
 * come from earnings, which adds a power of two for each data day inside a range.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.addAccounts;
import static unnamed.TestSupport.resetAppState;
import static unnamed.TestSupport.selectAccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.ReportActivity;
import com.google.android.apps.ads.publisher.ui.CustomSpinner;
import com.google.android.apps.ads.publisher.ui.CustomSpinnerContainer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Date period presets, custom range, time interval and the custom dialog across rotation, driven in
 * ReportActivity on src/test/resources/toolbar-data.json: one site whose earnings are 1, 2, 4, … 64 dollars on the
 * days 0, 1, 5, 20, 45, 100 and 400 days ago (UTC), so every range sums to its own amount; the account is 1000 days
 * old.
 */
@RunWith(RobolectricTestRunner.class)
public class DateToolbarTest {
  /**
   * The day at index i carries 2^i dollars (1 << i in earnings), so every set of days gives its
   * own sum. For example, Last 7 days covers days 1 and 5, at indexes 1 and 2: 2 + 4 = $6.00, the
   * figure openExpanded waits for.
   */
  private static final int[] DAYS_AGO = {0, 1, 5, 20, 45, 100, 400};
  /**
   * Labels in the date spinner's order, where position i selects preset i; position 7, after
   * Lifetime, opens the custom dialog, as openCustomDialog relies on.
   */
  private static final String[] PRESETS =
      {"Today", "Yesterday", "Last 7 days", "This month", "Last 30 days", "Last month", "Lifetime"};

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Computed in UTC when the test instance is built, before setUp changes the default zones.
   */
  private final LocalDate today = new LocalDate(DateTimeZone.UTC);
  /**
   * The previous default zones, which tearDown restores.
   */
  private TimeZone zone;
  private DateTimeZone jodaZone;
  /**
   * Set by open; activity() reads it.
   */
  private ActivityController<ReportActivity> controller;

  @Before
  public void setUp() throws Exception {
    zone = TimeZone.getDefault();
    jodaZone = DateTimeZone.getDefault();
    // Both libraries' defaults are set to UTC so that the app's day boundaries agree with today.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    DateTimeZone.setDefault(DateTimeZone.UTC);
    System.setProperty("adsense.data", "src/test/resources/toolbar-data.json");
    addAccounts("toolbar@example.com");
    selectAccount("toolbar@example.com");
    resetAppState();
  }

  @After
  public void tearDown() {
    TimeZone.setDefault(zone);
    DateTimeZone.setDefault(jodaZone);
  }

  @Test
  public void eachPresetReloadsTheTopListForItsRangeAndShowsItsLabel() throws Exception {
    openExpanded("top_sites");
    LocalDate monthStart = today.withDayOfMonth(1);
    // Each preset's start and end in PRESETS order, both ends included. Last 7 and Last 30 days
    // end yesterday, This month runs from the first day of the month to today, Last month covers
    // the whole previous month, and Lifetime starts in 2000, before every data day, so it sums all
    // seven days to $127.00.
    LocalDate[][] ranges = {{today, today}, {today.minusDays(1), today.minusDays(1)},
        {today.minusDays(7), today.minusDays(1)}, {monthStart, today}, {today.minusDays(30), today.minusDays(1)},
        {monthStart.minusMonths(1), monthStart.minusDays(1)}, {new LocalDate(2000, 1, 1), today}};
    for (int i = 0; i < PRESETS.length; i++) {
      // setSelection fires the spinner's listener, which reloads the list for that preset.
      spinner(R.id.date_period_container).setSelection(i);
      // The total is shown as whole dollars followed by .00; for example, Today covers index 0
      // only and gives $1.00.
      List<String> expected = Arrays.asList("$" + earnings(ranges[i][0], ranges[i][1]) + ".00");
      String label = PRESETS[i];
      // Waits for both the label and the single earnings text, because the label can change before
      // the reload has finished.
      await(label + " " + expected, () -> label.equals(label()) && expected.equals(texts(R.id.earnings_text_view)));
    }
  }

  @Test
  public void customRangeOpensFromTheAccountStartAndReloadsOnlyForAValidRange() throws Exception {
    openExpanded("top_sites");
    DateRangeDialogFragment dialog = openCustomDialog();
    // The start picker's minimum is the account's first day, 1000 days back.
    assertEquals(today.minusDays(1000), new LocalDate(dialog.startDatePicker.getMinDate()));
    // While the dialog is open, the spinner shows Custom.
    assertEquals("Custom", label());
    // Cancel returns the label to the previous preset, Last 7 days, without showing a toast.
    click(dialog, AlertDialog.BUTTON_NEGATIVE);
    await("label back", () -> "Last 7 days".equals(label()));
    assertEquals(0, ShadowToast.shownToastCount());

    // Two rejected ranges: a start after the end, and an end two days ahead. An end one day ahead
    // is accepted below, so the limit lies between one and two days past today.
    LocalDate[][] invalids = {{today.minusDays(1), today.minusDays(5)}, {today, today.plusDays(2)}};
    for (LocalDate[] invalid : invalids) {
      dialog = openCustomDialog();
      pick(dialog, invalid[0], invalid[1]);
      click(dialog, AlertDialog.BUTTON_POSITIVE);
      assertEquals("Invalid date range.", ShadowToast.getTextOfLatestToast());
      // Clears the toasts so that the next round and the final zero count see only their own.
      ShadowToast.reset();
      await("label back", () -> "Last 7 days".equals(label()));
    }

    dialog = openCustomDialog();
    // From 20 days ago to tomorrow covers days 0, 1, 5 and 20: 1 + 2 + 4 + 8 = $15.00.
    pick(dialog, today.minusDays(20), today.plusDays(1));
    click(dialog, AlertDialog.BUTTON_POSITIVE);
    // The label joins both ends, each formatted as MMM d, yyyy in US English.
    String range = format("MMM d, yyyy", today.minusDays(20)) + " - " + format("MMM d, yyyy", today.plusDays(1));
    await(range, () -> range.equals(label()) && Arrays.asList("$15.00").equals(texts(R.id.earnings_text_view)));
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void intervalIsOffForBarChartsAndRegroupsTheTimeSeries() throws Exception {
    openExpanded("top_sites");
    // On the top list, the interval spinner is disabled.
    assertFalse(activity().findViewById(R.id.time_interval_container).isEnabled());
    // Position 4 is Last 30 days, which covers days 1, 5 and 20: 2 + 4 + 8 = $14.00.
    spinner(R.id.date_period_container).setSelection(4);
    await("last 30 days", () -> Arrays.asList("$14.00").equals(texts(R.id.earnings_text_view)));
    ((View) activity().findViewById(R.id.earnings_text_view).getParent().getParent()).performClick();
    // The date_range text covers the same 30 days, formatted as dd MMM.
    String days = format("dd MMM", today.minusDays(30)) + " - " + format("dd MMM", today.minusDays(1));
    await(days, () -> Arrays.asList(days).equals(texts(R.id.date_range)));
    assertTrue(activity().findViewById(R.id.time_interval_container).isEnabled());
    Spinner intervals = spinner(R.id.time_interval_container);
    // A 30-day range allows all three intervals.
    assertEquals("Day Week Month", intervals.getItemAtPosition(0) + " " + intervals.getItemAtPosition(1) + " "
        + intervals.getItemAtPosition(2));

    // Month regroups the series: the range text switches to MMM yyyy while the total stays at
    // $14.00.
    intervals.setSelection(2);
    String months = format("MMM yyyy", today.minusDays(30)) + " - " + format("MMM yyyy", today.minusDays(1));
    await(months, () -> Arrays.asList(months).equals(texts(R.id.date_range)));
    assertEquals(Arrays.asList("$14.00"), texts(R.id.total_amount));
  }

  @Test
  public void toolbarIsHiddenOnTheOverviewAndShownOnItsTimeSeries() throws Exception {
    open("overview");
    await("overview rows", () -> !texts(R.id.fact_period_text_view).isEmpty());
    // The overview hides the bottom toolbar entirely.
    assertEquals(View.GONE, activity().findViewById(R.id.bottom_toolbar).getVisibility());
    ((View) activity().findViewById(R.id.fact_period_text_view).getParent()).performClick();
    await("today's time series", () -> Arrays.asList("$1.00").equals(texts(R.id.total_amount)));
    assertEquals(View.VISIBLE, activity().findViewById(R.id.bottom_toolbar).getVisibility());
  }

  @Test
  public void rotationKeepsThePeriodAndTheOpenCustomDialog() throws Exception {
    openExpanded("top_sites");
    spinner(R.id.date_period_container).setSelection(4);
    await("last 30 days", () -> Arrays.asList("$14.00").equals(texts(R.id.earnings_text_view)));
    // recreate builds a new activity from the saved state; the toggle is tapped again to show the
    // spinners, as in openExpanded.
    controller.recreate();
    activity().findViewById(R.id.toggle_button).performClick();
    await("last 30 days kept", () -> "Last 30 days".equals(label())
        && Arrays.asList("$14.00").equals(texts(R.id.earnings_text_view)));

    // Recreates while the dialog is showing; the fragment manager restores the dialog under the
    // tag customDatePeriodPicker.
    openCustomDialog();
    controller.recreate();
    DateRangeDialogFragment dialog = (DateRangeDialogFragment)
        activity().getFragmentManager().findFragmentByTag("customDatePeriodPicker");
    assertTrue(dialog.getDialog().isShowing());
    activity().findViewById(R.id.toggle_button).performClick();
    // From 20 to 5 days ago covers days 5 and 20: 4 + 8 = $12.00.
    pick(dialog, today.minusDays(20), today.minusDays(5));
    click(dialog, AlertDialog.BUTTON_POSITIVE);
    String range = format("MMM d, yyyy", today.minusDays(20)) + " - " + format("MMM d, yyyy", today.minusDays(5));
    await(range, () -> range.equals(label()) && Arrays.asList("$12.00").equals(texts(R.id.earnings_text_view)));
    // Confirming must close the restored dialog.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void spinnerReportsAPickOnceAndARepeatedPickAgain() {
    // The framework's own selection handling, not Robolectric's stand-in for it.
    System.setProperty("robolectric.useRealSpinnerSelection", "true");
    // The property is cleared in finally so that it cannot affect other tests.
    try {
      Activity activity = Robolectric.setupActivity(Activity.class);
      CustomSpinner spinner = new CustomSpinner(activity);
      spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, PRESETS));
      List<Integer> picks = new ArrayList<>();
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          picks.add(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
      });
      activity.setContentView(spinner);
      // The first layout reports the initial item, the one callback the spinner drops.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      // Picks the same position twice. A stock Spinner reports only a change of selection, so the
      // second pick exercises CustomSpinner's reporting of a repeated pick.
      for (int i = 0; i < 2; i++) {
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      }
      // Exactly two callbacks for position 1 and none for the initial position 0.
      assertEquals(Arrays.asList(1, 1), picks);
    } finally {
      System.clearProperty("robolectric.useRealSpinnerSelection");
    }
  }

  @Test
  public void eachPresetAndRangeLengthAllowsItsIntervals() {
    // The first six DateRangePreset values map to DATE when no dates are given.
    for (DateRangePreset preset : Arrays.copyOf(DateRangePreset.values(), 6)) {
      assertEquals(preset.toString(), TimeInterval.DATE, TimeInterval.fromDatePeriod(preset, null, null));
    }
    TimeInterval[] expected = {TimeInterval.DATE, TimeInterval.WEEK, TimeInterval.WEEK, TimeInterval.MONTH};
    // Lifetime starts at today minus (days − 1), so each range counts its days inclusively: 119
    // days gives DATE, 120 and 839 give WEEK, and 840 gives MONTH, so 120 and 840 are where the
    // coarser intervals begin.
    int[] days = {119, 120, 839, 840};
    for (int i = 0; i < days.length; i++) {
      assertEquals("lifetime of " + days[i] + " days", expected[i], TimeInterval.fromDatePeriod(
          DateRangePreset.LIFETIME, null, new LocalDate().minusDays(days[i] - 1)));
    }
    // This custom range spans 31 + 29 + 31 + 29 = 120 days inclusive in a leap year, the WEEK
    // threshold found above.
    assertEquals(TimeInterval.WEEK, TimeInterval.fromDatePeriod(DateRangePreset.CUSTOM,
        new DateRangePair(new LocalDate(2024, 1, 1), new LocalDate(2024, 4, 29)), null));

    // Each interval lists itself and the coarser ones after it.
    assertEquals("[Day, Week, Month]", IntervalOption.listFor(app, TimeInterval.DATE).toString());
    assertEquals("[Week, Month]", IntervalOption.listFor(app, TimeInterval.WEEK).toString());
    assertEquals("[Month]", IntervalOption.listFor(app, TimeInterval.MONTH).toString());
  }

  @Test
  public void customRangeLabelShowsBothEnds() {
    // Both ends of a custom range appear in the label, here across a leap day.
    DateRangePair range = new DateRangePair(new LocalDate(2024, 2, 29), new LocalDate(2024, 3, 1));
    assertEquals("Feb 29, 2024 - Mar 1, 2024", DatePeriodOption.create(DateRangePreset.CUSTOM, range, app).toString());
  }

  /**
   * No account is selected here; setUp has already selected it.
   */
  private void open(String report) throws Exception {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content:///" + report));
    // setClass keeps the VIEW action and the content URI while directing the intent at
    // ReportActivity.
    controller = Robolectric.buildActivity(ReportActivity.class, intent.setClass(app, ReportActivity.class)).setup();
  }

  /** Opens the report, waits for the last 7 days' list and taps the arrow that shows the toolbar's spinners. */
  private void openExpanded(String report) throws Exception {
    open(report);
    await("last 7 days", () -> Arrays.asList("$6.00").equals(texts(R.id.earnings_text_view)));
    activity().findViewById(R.id.toggle_button).performClick();
    await("expanded", () -> "Last 7 days".equals(label()));
  }

  private DateRangeDialogFragment openCustomDialog() throws Exception {
    // Position 7, after the seven presets, is the custom entry; once the listener runs, the dialog
    // appears as a fragment.
    spinner(R.id.date_period_container).setSelection(7);
    await("dialog", () -> activity().getFragmentManager().findFragmentByTag("customDatePeriodPicker") != null);
    return (DateRangeDialogFragment) activity().getFragmentManager().findFragmentByTag("customDatePeriodPicker");
  }

  private void pick(DateRangeDialogFragment dialog, LocalDate start, LocalDate end) {
    // DatePicker counts months from zero and Joda from one, hence the minus one.
    dialog.startDatePicker.updateDate(start.getYear(), start.getMonthOfYear() - 1, start.getDayOfMonth());
    dialog.endDatePicker.updateDate(end.getYear(), end.getMonthOfYear() - 1, end.getDayOfMonth());
  }

  private void click(DateRangeDialogFragment dialog, int button) {
    ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
    // Idles so the button's result is applied before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private ReportActivity activity() {
    return controller.get();
  }

  private Spinner spinner(int container) {
    // CustomSpinnerContainer holds its Spinner in the spinner field.
    return ((CustomSpinnerContainer) activity().findViewById(container)).spinner;
  }

  private String label() {
    View selected = spinner(R.id.date_period_container).getSelectedView();
    // Returns null before the spinner has a selected view; callers call equals on their expected
    // label, so a null makes the condition false.
    return selected == null ? null : ((TextView) selected).getText().toString();
  }

  /** Texts of the shown TextViews with that id. */
  private List<String> texts(int id) {
    List<String> texts = new ArrayList<>();
    collect(activity().getWindow().getDecorView(), id, texts);
    return texts;
  }

  private static void collect(View view, int id, List<String> texts) {
    // isShown is false when the view or any ancestor is not visible, so hidden copies of an id are
    // left out.
    if (view.isShown() && view.getId() == id && view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    }
    // Depth-first over the whole view tree, in child order.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, texts);
      }
    }
  }

  /** The data file's earnings (whole dollars) from start to end, both included. */
  private int earnings(LocalDate start, LocalDate end) {
    int sum = 0;
    for (int i = 0; i < DAYS_AGO.length; i++) {
      LocalDate day = today.minusDays(DAYS_AGO[i]);
      // Adds 1 << i when the day at index i falls in range; for example, Yesterday matches only
      // index 1 and gives 2.
      sum += day.isBefore(start) || day.isAfter(end) ? 0 : 1 << i;
    }
    return sum;
  }

  private static String format(String pattern, LocalDate date) {
    return DateTimeFormat.forPattern(pattern).withLocale(Locale.US).print(date);
  }

  /** Lets the loaders' threads and the main looper run (at least 250 ms) until the condition holds (at most 5 s). */
  private static void await(String what, Callable<Boolean> condition) throws Exception {
    // Runs at least 5 rounds before checking, then stops at the first true condition or after 100
    // rounds. Each round idles the looper for 50 ms of simulated time and sleeps 50 ms so that
    // loader threads make progress.
    for (int i = 0; i < 100 && (i < 5 || !condition.call()); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    // Checks once more, so that a timeout fails with the named condition.
    assertTrue("waited for " + what, condition.call());
  }
}
