/*
 * Places widgets of each size class through Robolectric's shadow widget manager, runs the recorded
 * update-service starts by hand with runUpdates, then reads the built views back with shown and
 * shape. The data property is set in setUp and cleared in tearDown; selectAccount sets the chosen
 * account both in preferences and in the static AppState field. Size and orientation changes reach
 * the widgets through options bundles, launcher broadcasts and the orientation service, and each
 * change is checked by the rows and columns shown. Expected amounts are read from the same JSON
 * file by earnings and formatted by amount and change.
 */
package com.google.android.apps.ads.publisher.widget;

import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT;
import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH;
import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT;
import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.ReportActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AppState;
import unnamed.TestSupport;
import unnamed.BaseWidgetProvider;
import unnamed.WidgetType;

/**
 * Home-screen widgets as the host runs them: widgets placed through AppWidgetManager, the
 * update service run, the views read back; then the cell and size rules they rest on.
 * Data: src/test/resources/widgets-data.json (JPY amounts, UTC days before today).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
  /**
   * The same file feeds the provider through the system property and the expected sums through
   * earnings().
   */
  private static final String DATA = "src/test/resources/widgets-data.json";
  private static final String ME = "widgets@example.com";
  private Application app;
  private ShadowAppWidgetManager widgets;

  @Before
  public void setUp() {
    System.setProperty("adsense.data", DATA);
    app = RuntimeEnvironment.getApplication();
    // The shadow records placed widgets and the last views built for each one.
    widgets = shadowOf(AppWidgetManager.getInstance(app));
  }

  @After
  public void tearDown() {
    System.clearProperty("adsense.data");
  }

  @Test
  public void eachWidgetShowsTheEarningsItsSizeAllows() throws IOException {
    selectAccount(ME);
    int small = widgets.createWidget(SmallWidgetProvider.class, R.layout.widget_layout);
    int medium = widgets.createWidget(MediumWidgetProvider.class, R.layout.widget_layout);
    int large = widgets.createWidget(LargeWidgetProvider.class, R.layout.widget_layout);
    int resizable = widgets.createWidget(ResizableWidgetProvider.class, R.layout.widget_layout);
    // Placing each widget starts the update service once, so four widgets give four runs.
    assertEquals(4, runUpdates());

    LocalDate today = LocalDate.now(DateTimeZone.UTC);
    LocalDate month = today.withDayOfMonth(1);
    int thisMonth = earnings(month, today);
    int lastMonth = earnings(month.minusMonths(1), month.minusDays(1));
    // Value and label pairs in layout order, one pair per cell; the size of each widget decides
    // how long a prefix it shows.
    List<String> all = Arrays.asList("500", "Today so far", "300", "Yesterday",
        "100 (50%)", "vs same day last week",
        amount(thisMonth), "This month",
        change(thisMonth, earnings(month.minusMonths(1), today.minusMonths(1))),
        "vs same period last month",
        amount(lastMonth), "Last month",
        change(lastMonth, earnings(month.minusMonths(2), month.minusMonths(1).minusDays(1))),
        "vs month before",
        "17,000", "Lifetime");
    // small shows one cell (2 texts), medium and the unsized resizable widget show three (6
    // texts), and large shows all eight (16 texts).
    assertEquals(all.subList(0, 2), shown(widgets.getViewFor(small)));
    assertEquals(all.subList(0, 6), shown(widgets.getViewFor(medium)));
    assertEquals(all, shown(widgets.getViewFor(large)));
    assertEquals(all.subList(0, 6), shown(widgets.getViewFor(resizable))); // no size yet: 2 x 4
    // In the large widget this month is up on the same period of last month, so its change cell
    // uses the positive colour and the up icon.
    assertChange(widgets.getViewFor(large), R.color.positive_revenue_text,
        R.drawable.quantum_ic_trending_up_grey600_24);
  }

  @Test
  public void resizingChangesTheRowsAndColumnsShown() {
    selectAccount(ME);
    int id = widgets.createWidget(ResizableWidgetProvider.class, R.layout.widget_layout);
    runUpdates();
    assertEquals("2x2", shape(widgets.getViewFor(id)));

    // In portrait the width comes from the min width, 250, and the height from the max height,
    // 440; that gives 5 rows and 2 columns.
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size(250, 370, 320, 440));
    assertEquals(1, runUpdates());
    assertEquals("5x2", shape(widgets.getViewFor(id)));

    // A vendor launcher's resize broadcast gives spans (2 wide, 1 high) in place of dp sizes, and
    // the widget shrinks to a single cell.
    widgets.getAppWidgetProviderFor(id).onReceive(app,
        new Intent("com.sec.android.widgetapp.APPWIDGET_RESIZE")
            .putExtra("widgetId", id).putExtra("widgetspanx", 2).putExtra("widgetspany", 1));
    assertEquals(1, runUpdates());
    assertEquals("1x1", shape(widgets.getViewFor(id)));
  }

  @Test
  public void configurationChangeRerendersThroughTheOrientationService() {
    selectAccount(ME);
    int id = widgets.createWidget(ResizableWidgetProvider.class, R.layout.widget_layout);
    // Portrait reads the min width and max height, landscape the max width and min height.
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size(180, 250, 140, 300));
    runUpdates();
    assertEquals("4x1", shape(widgets.getViewFor(id)));

    OrientationChangeTrackingService service =
        Robolectric.buildService(OrientationChangeTrackingService.class).create().get();
    // In landscape the same options give max width 250, so 2 columns, and min height 140, so (140
    // − 7) / 64 = 2 rows: "2x2".
    RuntimeEnvironment.setQualifiers("+land");
    service.onConfigurationChanged(app.getResources().getConfiguration());
    // A configuration change restarts the update once for each widget type.
    assertEquals(WidgetType.values().length, runUpdates());
    assertEquals("2x2", shape(widgets.getViewFor(id)));
  }

  @Test
  public void withoutSelectedAccountTheWidgetStillRenders() {
    selectAccount(null);
    int id = widgets.createWidget(LargeWidgetProvider.class, R.layout.widget_layout);
    runUpdates();

    // With no account selected, every cell shows zeros with two decimals, and each change reads 0
    // (0%).
    assertEquals(Arrays.asList("0.00", "Today so far", "0.00", "Yesterday",
        "0.00 (0%)", "vs same day last week", "0.00", "This month",
        "0.00 (0%)", "vs same period last month", "0.00", "Last month",
        "0.00 (0%)", "vs month before", "0.00", "Lifetime"), shown(widgets.getViewFor(id)));
  }

  @Test
  public void tappingTheWidgetOpensTheOverview() {
    selectAccount(ME);
    int id = widgets.createWidget(MediumWidgetProvider.class, R.layout.widget_layout);
    runUpdates();

    // Clicking the container fires the widget's pending intent, which Robolectric records as a
    // started activity.
    widgets.getViewFor(id).findViewById(R.id.widget_container).performClick();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("content://com.google.android.apps.ads.publisher/overview",
        started.getDataString());
    assertEquals(ReportActivity.class.getName(),
        app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
  }

  // ---- rules the cells and sizes rest on ----

  @Test
  public void changeCellsShowTheDirectionByColourAndIcon() {
    // The widget is placed before any account is selected. Each case then switches accounts and
    // asks for every widget to update.
    int id = widgets.createWidget(MediumWidgetProvider.class, R.layout.widget_layout);
    String[][] cases = {{"down@example.com", "300 (75%)"}, {"flat@example.com", "0 (0%)"},
        {"new@example.com", "100 (>500%)"}}; // nothing the same day last week
    int[][] styles = {
        {R.color.negative_revenue_text, R.drawable.quantum_ic_trending_down_grey600_24},
        {R.color.no_change_revenue_text, R.drawable.quantum_ic_trending_flat_grey600_24},
        {R.color.positive_revenue_text, R.drawable.quantum_ic_trending_up_grey600_24}};
    for (int i = 0; i < cases.length; i++) {
      selectAccount(cases[i][0]);
      BaseWidgetProvider.updateAllWidgets(app, false); // as after an account switch
      runUpdates();
      // Text index 4 is the change text of the third cell, yesterday against the same day last
      // week; assertChange checks the colour and icon of that change.
      assertEquals(cases[i][1], shown(widgets.getViewFor(id)).get(4)); // yesterday's change
      assertChange(widgets.getViewFor(id), styles[i][0], styles[i][1]);
    }
  }

  @Test
  public void resizableRowsAndColumnsFollowTheSizeAndOrientation() {
    // Portrait: rows from the max height, columns from the min width; a cell per 64 dp after 7.
    assertEquals("2x1", resized(198, 400, 40, 135));
    // Rows are (height − 7) / 64, rounded down: 135 gives 2 and 134 gives 1. The min width decides
    // columns: 198 gives 1 and 199 gives 2.
    assertEquals("2x2", resized(199, 400, 40, 135));
    assertEquals("1x1", resized(199, 400, 40, 134));
    // 327 gives (327 − 7) / 64 = 5 rows.
    assertEquals("5x2", resized(199, 400, 40, 327));
    RuntimeEnvironment.setQualifiers("+land"); // landscape: the min height and the max width
    assertEquals("2x1", resized(400, 198, 135, 400));
    // In landscape min height 199 gives (199 − 7) / 64 = 3 rows, and max width 199 gives 2
    // columns.
    assertEquals("3x2", resized(40, 199, 199, 40));
  }

  @Test
  public void launcherSpansBecomeSizesAndBadSizesLeaveTheWidgetAsItWas() {
    selectAccount(ME);
    int id = widgets.createWidget(ResizableWidgetProvider.class, R.layout.widget_layout);
    BaseWidgetProvider provider = (BaseWidgetProvider) widgets.getAppWidgetProviderFor(id);
    // Motorola spans 4 x 5: min 70n - 30, max 100n - 30 dp, so 250..370 x 320..470.
    provider.onReceive(app, new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE")
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        .putExtra("spanX", 4).putExtra("spanY", 5));
    runUpdates();
    // Following the rule in the comment above: min width 70 × 4 − 30 = 250, max height 100 × 5 −
    // 30 = 470. The sizes are stored in the widget's own preferences file.
    assertEquals(250, app.getSharedPreferences("widget" + id, 0).getInt("min_width", 0));
    assertEquals(470, app.getSharedPreferences("widget" + id, 0).getInt("max_height", 0));
    assertEquals("5x2", shape(widgets.getViewFor(id)));

    provider.onReceive(app, new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE")
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        .putExtra("spanX", 0).putExtra("spanY", 2));
    // Because the span of 0 is ignored, no update service is started.
    assertEquals(0, runUpdates()); // a span of 0 is ignored
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size(0, 400, 40, 400));
    // The update runs, but a min width of 0 leaves the views as they were, still 5x2.
    assertEquals(1, runUpdates()); // too little space: this widget is not updated
    assertEquals("5x2", shape(widgets.getViewFor(id)));
  }

  @Test
  public void orientationServiceRefreshesOnlyWhenTheOrientationChanged() {
    ServiceController<OrientationChangeTrackingService> service =
        Robolectric.buildService(OrientationChangeTrackingService.class).create();
    // On the first start every widget type is refreshed; a later start in the same orientation
    // refreshes nothing.
    service.startCommand(0, 1);
    assertEquals(WidgetType.values().length, runUpdates()); // first start
    service.startCommand(0, 2);
    assertEquals(0, runUpdates());
    RuntimeEnvironment.setQualifiers("+land");
    service.startCommand(0, 3);
    assertEquals(WidgetType.values().length, runUpdates());
  }

  // ---- helpers ----

  /** AppState reads the preference once per context class, so the static is set as well. */
  private void selectAccount(String account) {
    TestSupport.selectAccount(account);
    AppState.selectedAccount = account;
  }

  /** Runs every recorded start of UpdateWidgetService; returns how many there were. */
  private int runUpdates() {
    int runs = 0;
    // Drains every recorded service start; starts of other services are dropped without being
    // counted.
    for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
      if (next.getComponent().getClassName().equals(UpdateWidgetService.class.getName())) {
        // handleIntent runs the service's work synchronously, so the views are built before this
        // returns.
        Robolectric.buildIntentService(UpdateWidgetService.class, next).create().handleIntent();
        runs++;
      }
    }
    return runs;
  }

  /** The texts a user sees in the widget, in layout order. */
  private static List<String> shown(View view) {
    List<String> texts = new ArrayList<>();
    // A hidden view hides its whole subtree, so none of its descendants' texts are counted.
    if (view.getVisibility() != View.VISIBLE) {
      return texts;
    }
    if (view instanceof TextView) {
      texts.add(((TextView) view).getText().toString());
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
    }
    return texts;
  }

  /** Rows x columns of the cells a user sees (a column-2 cell shows only in a shown row). */
  private static String shape(View widget) {
    int rows = 0;
    int columns = 1;
    // The first five ids are column-1 cells and count as rows; a visible later id only raises the
    // column count to 2.
    for (int i = 0; i < BaseWidgetProvider.allCellIds.size(); i++) {
      View cell = widget.findViewById(BaseWidgetProvider.allCellIds.get(i));
      // A cell counts only when both it and its parent row are visible.
      if (cell.getVisibility() == View.VISIBLE
          && ((View) cell.getParent()).getVisibility() == View.VISIBLE) {
        rows += i < 5 ? 1 : 0;
        columns = i < 5 ? columns : 2;
      }
    }
    return rows + "x" + columns;
  }

  private void assertChange(View widget, int color, int icon) {
    // This is the change cell that changeCellsShowTheDirectionByColourAndIcon reads at text index
    // 4.
    View cell = widget.findViewById(R.id.widget_cell_2_2);
    assertEquals(app.getColor(color),
        ((TextView) cell.findViewById(R.id.widget_item_diff)).getCurrentTextColor());
    ImageView symbol = cell.findViewById(R.id.widget_item_diff_symbol);
    assertEquals(icon, shadowOf(symbol.getDrawable()).getCreatedFromResId());
  }

  private static Bundle size(int minWidth, int maxWidth, int minHeight, int maxHeight) {
    Bundle size = new Bundle();
    size.putInt(OPTION_APPWIDGET_MIN_WIDTH, minWidth);
    size.putInt(OPTION_APPWIDGET_MAX_WIDTH, maxWidth);
    size.putInt(OPTION_APPWIDGET_MIN_HEIGHT, minHeight);
    size.putInt(OPTION_APPWIDGET_MAX_HEIGHT, maxHeight);
    return size;
  }

  /** Stores the size as a launcher does and builds the resizable widget's views. */
  private String resized(int minWidth, int maxWidth, int minHeight, int maxHeight) {
    // Widget id 9 is used directly, without placing a widget: the options are stored under it, and
    // then its views are built.
    new ResizableWidgetProvider().onAppWidgetOptionsChanged(app, AppWidgetManager.getInstance(app),
        9, size(minWidth, maxWidth, minHeight, maxHeight));
    // The RemoteViews are applied into a throwaway FrameLayout so that visibility can be read from
    // real views.
    return shape(BaseWidgetProvider.buildViews(app, 9, WidgetType.RESIZABLE)
        .apply(app, new FrameLayout(app)));
  }

  /** Earnings of the data file's rows for ME from one day to another (UTC, days before today). */
  private static int earnings(LocalDate from, LocalDate to) throws IOException {
    int sum = 0;
    LocalDate today = LocalDate.now(DateTimeZone.UTC);
    try (FileReader reader = new FileReader(DATA)) {
      // Reads only the first account in the file; in each row, column 0 is days before today and
      // column 6 is the amount summed.
      JsonElement account = JsonParser.parseReader(reader).getAsJsonObject()
          .getAsJsonArray("accounts").get(0);
      for (JsonElement row : account.getAsJsonObject().getAsJsonArray("rows")) {
        LocalDate day = today.minusDays(row.getAsJsonArray().get(0).getAsInt());
        sum += day.isBefore(from) || day.isAfter(to) ? 0 : row.getAsJsonArray().get(6).getAsInt();
      }
    }
    return sum;
  }

  private static String amount(int yen) {
    // US integer format with grouping, so 17000 becomes "17,000".
    return NumberFormat.getIntegerInstance(Locale.US).format(yen);
  }

  /** "change (percent)" as the widget shows it: unsigned; above 500 % (or from 0) ">500%". */
  private static String change(int value, int before) {
    // The ratio is unsigned. From a base of 0, any gain is set to 9 so that it shows as >500%, and
    // 0 against 0 gives 0. For example, 300 against 200 gives 0.5, shown as "100 (50%)".
    double ratio = before == 0 ? (value > 0 ? 9 : 0) : Math.abs(value - before) / (double) before;
    return amount(Math.abs(value - before)) + " ("
        + (ratio > 5 ? ">500%" : NumberFormat.getPercentInstance(Locale.US).format(ratio)) + ")";
  }
}
