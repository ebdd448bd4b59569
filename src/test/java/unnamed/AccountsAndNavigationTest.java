package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.addAccounts;
import static unnamed.TestSupport.find;
import static unnamed.TestSupport.resetAppState;
import static unnamed.TestSupport.selectAccount;
import static unnamed.TestSupport.texts;
import static unnamed.TestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.PaymentsActivity;
import com.google.android.apps.ads.publisher.activity.ReportActivity;
import com.google.android.apps.ads.publisher.activity.SettingsActivity;
import com.google.android.apps.ads.publisher.content.PublisherContentProvider;
import com.google.android.apps.ads.publisher.widget.MediumWidgetProvider;
import com.google.android.apps.ads.publisher.widget.UpdateWidgetService;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs of the app shell driven in ReportActivity: switching and adding accounts, the drawer,
 * refresh, rotation and back from a unit's detail (service errors: ServiceErrorsTest). The ads
 * stand-in answers from accounts-data.json: ann (USD, two sites, $150.00 lifetime, two alerts) and
 * ben (EUR, €70.00 lifetime, no alerts).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsAndNavigationTest {
  /**
   * The account names that prepare registers and that start and switchAccount select; the switcher
   * rows are also found by this text.
   */
  static final String ANN = "ann@accounts.test";
  static final String BEN = "ben@accounts.test";
  /**
   * Tab titles, in order, that the tabs strip must show for the overview and for drawer rows 0–6;
   * list equality checks the order as well as the members.
   */
  static final List<String> GENERAL_TABS = Arrays.asList("Estimated earnings", "Page views",
      "Impressions", "Clicks", "Page CTR", "Impression CTR", "CPC", "Page RPM", "Impression RPM");
  /**
   * Tab titles for drawer rows 7–12, which drop the page-based metrics and add Coverage.
   */
  static final List<String> AD_TABS = Arrays.asList("Estimated earnings", "Impressions", "Clicks",
      "Impression CTR", "CPC", "Impression RPM", "Coverage");

  private Application app;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Runs before every test, so each test starts with the same accounts and a cleared AppState.
    prepare();
  }

  @After
  public void tearDown() {
    // Removes the data path so the property set in prepare does not carry over into later tests in
    // the same JVM.
    System.clearProperty("adsense.data");
  }

  /** Points the ads stand-in at accounts-data.json, puts its accounts on the device, clears AppState. */
  static void prepare() throws Exception {
    // Set before any activity starts, so the app's first load already reads this file.
    System.setProperty("adsense.data", "src/test/resources/accounts-data.json");
    // Seven accounts go on the device; this class only ever selects ANN and BEN.
    addAccounts(ANN, BEN, "pending@accounts.test", "disapproved@accounts.test",
        "offline@accounts.test", "auth@accounts.test", "nobody@accounts.test");
    resetAppState();
  }

  @Test
  public void switchingAccountReloadsReportsAlertsAndWidgets() throws Exception {
    AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    // A medium widget is registered first, so the account switch has a widget for
    // UpdateWidgetService to fill.
    int widget = shadowOf(widgets).createWidget(MediumWidgetProvider.class, R.layout.widget_layout);
    // Starting on BEN, with a €70.00 lifetime total and no alerts, gives a baseline that the
    // switch must replace.
    ReportActivity activity = start(BEN, null).get();
    waitFor(activity, "€70.00");
    // BEN has no alerts, so the bell count stays hidden.
    assertFalse(activity.findViewById(R.id.bell_notification_count).isShown());

    switchAccount(activity, BEN, ANN);
    waitFor(activity, "$150.00");
    // The old account's figure must be gone, not just the new one added.
    assertFalse(texts(activity).contains("€70.00"));
    // ANN's two alerts appear as the count 2 on a bell that is now shown.
    assertEquals("2", ((TextView) activity.findViewById(R.id.bell_notification_count)).getText());
    assertTrue(activity.findViewById(R.id.bell_notification_count).isShown());
    // The switch stores the chosen account in the selectedAccount preference.
    assertEquals(ANN, PreferenceManager.getDefaultSharedPreferences(app).getString("selectedAccount", null));
    Intent update;
    // Drains every service the switch started. Robolectric records started services without
    // running them, so only the UpdateWidgetService intents are run here, synchronously through
    // handleIntent.
    while ((update = shadowOf(app).getNextStartedService()) != null) {
      if (update.getComponent().getClassName().equals(UpdateWidgetService.class.getName())) {
        Robolectric.buildIntentService(UpdateWidgetService.class, update).create().handleIntent();
      }
    }
    // The widget's rendered texts must contain 10.00 after the update; the assertion message
    // carries all of the texts so that a failure shows what was rendered.
    String widgetTexts = texts(shadowOf(widgets).getViewFor(widget)).toString();
    assertTrue(widgetTexts, widgetTexts.contains("10.00"));
  }

  @Test
  public void addAccountAndSyncSettingsOpenTheSystemScreens() throws Exception {
    ReportActivity activity = start(ANN, null).get();
    tap(navigationButton(activity));
    // The current account is tapped first, as in switchAccount, before its Add account and Sync
    // settings rows are tapped.
    tap(find(activity.accountSwitcher.switcherView, ANN));
    tap(find(activity.accountSwitcher.switcherView, "Add account"));
    // getNextStartedActivity removes the recorded intent it returns, so each assertion sees only
    // the intent from its own tap.
    assertEquals("android.settings.ADD_ACCOUNT_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    tap(find(activity.accountSwitcher.switcherView, "Sync settings"));
    assertEquals("android.settings.SYNC_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void drawerOpensEachReportWithItsTabsAndTitleAndPaymentsSettingsAndHelp() throws Exception {
    // The controller is kept so that each row's intent can be delivered to the same activity
    // through newIntent.
    ActivityController<ReportActivity> controller = start(ANN, null);
    ReportActivity activity = controller.get();
    // Titles of drawer rows 0–12; the loop indexes the rows by their position in this list.
    List<String> titles = Arrays.asList("Overview", "Top products", "Top custom channels",
        "Top URL channels", "Top sites", "Top countries", "Top platforms", "Top ad units",
        "Top ad sizes", "Top ad types", "Top ad networks", "Top targeting types", "Top bid types");
    for (int row = 0; row < titles.size(); row++) {
      Intent opened = openDrawerRow(activity, row);
      assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
      // The row's intent goes back into the running activity, and the looper idles so that the
      // toolbar and tabs show the chosen report.
      controller.newIntent(opened);
      shadowOf(Looper.getMainLooper()).idle();
      Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
      assertEquals(titles.get(row), toolbar.getTitle().toString());
      // Rows below 7 (Overview through Top platforms) expect GENERAL_TABS and the rest expect
      // AD_TABS; the row's title serves as the failure message.
      assertEquals(titles.get(row), row < 7 ? GENERAL_TABS : AD_TABS, texts(activity.findViewById(R.id.tabs)));
    }
    Intent payments = openDrawerRow(activity, 13);
    assertEquals(PaymentsActivity.class.getName(), payments.getComponent().getClassName());
    assertEquals(Uri.parse("content:///payments"), payments.getData());
    assertEquals(SettingsActivity.class.getName(), openDrawerRow(activity, 14).getComponent().getClassName());
    assertNull(openDrawerRow(activity, 15));
    // The dialog may appear after the click has been handled, so waitUntil polls for it.
    assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    assertTrue(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems())
        .contains("Open source licenses"));
    ShadowAlertDialog.getLatestAlertDialog().dismiss();
    // The entire account: from a row of the overview.
    controller.newIntent(openDrawerRow(activity, 0));
    // Waits until the overview shows its Lifetime row; tapping that row opens the whole-account
    // report, titled Entire account, with the general tabs.
    waitFor(activity, "Lifetime ");
    tap(find(activity.findViewById(R.id.tabs_viewpager), "Lifetime "));
    assertEquals("Entire account", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    assertEquals(GENERAL_TABS, texts(activity.findViewById(R.id.tabs)));
  }

  @Test
  public void changedRefreshIntervalReloadsAndManualRefreshReloadsPastTheCache() throws Exception {
    ReportActivity activity = start(ANN, null).get();
    // Waits for the fresh figure first, so that the later change can only come from a reload.
    waitFor(activity, "$150.00");
    // Stale figures in the provider's database: a reload that trusts the cache shows them.
    ContentProviderClient client = app.getContentResolver()
        .acquireContentProviderClient(PublisherContentProvider.CONTENT_URI.getAuthority());
    ((PublisherContentProvider) client.getLocalContentProvider()).dbHelper.getWritableDatabase()
        .execSQL("UPDATE account_total SET Value = 999 WHERE DatePeriod = 'LIFETIME'");
    // Changing only the auto-refresh interval to 30 must trigger a reload; that reload reads the
    // cache, hence $999.00.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString(activity.getString(R.string.settings_real_auto_refresh_interval_key), "30").commit();
    waitFor(activity, "$999.00");

    // The refresh menu item must go past the cache. Both conditions are checked because a page in
    // transition could show either figure.
    shadowOf(activity).clickMenuItem(R.id.menu_refresh);
    assertTrue(texts(activity).toString(), waitUntil(
        () -> texts(activity).contains("$150.00") && !texts(activity).contains("$999.00")));
    // Releases the provider client acquired above.
    client.close();
  }

  @Test
  public void rotationKeepsReportPageAndUnit() throws Exception {
    // Opened from the drawer: a VIEW intent the activity was started with would choose the
    // report again after the saved state (DrawerActivity.onCreate).
    ActivityController<ReportActivity> controller = start(ANN, null);
    // Row 4 of the drawer is Top sites.
    controller.newIntent(openDrawerRow(controller.get(), 4));
    showUnitDetail(controller.get(), "ann-two.test");

    // recreate runs the configuration-change path, saving state and restoring it into a new
    // activity instance; controller.get() then returns the new instance.
    controller.recreate();
    assertDetailShown(controller.get());
    // After the process died, only the saved state remains.
    Bundle saved = new Bundle();
    // Saves the bundle, tears the activity down fully and clears AppState, so the rebuilt activity
    // can take the report, page and unit only from the bundle.
    controller.saveInstanceState(saved).pause().stop().destroy();
    resetAppState();
    // setup(saved) hands the bundle to a fresh activity that is started without a VIEW intent.
    assertDetailShown(Robolectric.buildActivity(ReportActivity.class).setup(saved).get());
  }

  @Test
  public void backFromUnitDetailReturnsToTheList() throws Exception {
    // Starts directly on top_sites through a VIEW intent.
    ReportActivity activity = start(ANN, "top_sites").get();
    showUnitDetail(activity, "ann-two.test");
    // Back while the detail shows must return to the list instead of finishing the activity.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    waitFor(activity, "ann-one.test");
    Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    assertEquals("Top sites", toolbar.getTitle().toString());
    // The subtitle held the unit's name; leaving the detail clears it and restores the full set of
    // tabs.
    assertNull(toolbar.getSubtitle());
    assertEquals(GENERAL_TABS, texts(activity.findViewById(R.id.tabs)));

    // The toolbar's button acts as back while a detail shows.
    showUnitDetail(activity, "ann-two.test");
    tap(navigationButton(activity));
    waitFor(activity, "ann-one.test");
    assertNull(toolbar.getSubtitle());
  }

  // The rules these jobs rest on.

  @Test
  public void drawerRunsAChosenRowOnceItHasClosedAndIgnoresOtherRows() throws Exception {
    ReportActivity activity = start(ANN, null).get();
    // The test works on the drawer controller's fields directly, to reach states that taps cannot
    // produce.
    NavigationDrawerController drawer = activity.drawerNavigation;
    tap(navigationButton(activity));
    // Positions outside the rows (list headers, footers) choose nothing.
    drawer.itemClickListener.onItemClick(drawer.navigationList, null, -1, -1);
    // size() is one past the last row.
    drawer.itemClickListener.onItemClick(drawer.navigationList, null, drawer.items.size(), -1);
    // Neither click stored a selection, and the drawer stays open.
    assertNull(drawer.selectedItem);
    assertTrue(drawer.drawerLayout.isDrawerOpen(drawer.drawerView));

    // A row runs when the drawer has closed, not before; a close of another view runs nothing.
    drawer.selectedItem = drawer.items.get(4);
    // A close event for an unrelated View must not run the pending row 4.
    drawer.drawerLayout.mListener.onDrawerClosed(new View(activity));
    assertNull(shadowOf(activity).getNextStartedActivity());
    tap(navigationButton(activity));
    assertEquals(Uri.parse("content:///top_sites"), shadowOf(activity).getNextStartedActivity().getData());
    // Opening the drawer again drops the row: closing it without a choice opens nothing.
    tap(navigationButton(activity));
    assertNull(drawer.selectedItem);
    // Closes the drawer again, this time with no row chosen.
    tap(navigationButton(activity));
    assertFalse(drawer.drawerLayout.isDrawerOpen(drawer.drawerView));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  // Helpers.

  /** Starts ReportActivity with {@code account} selected, on the overview or the given report. */
  static ActivityController<ReportActivity> start(String account, String report) {
    // The account is selected before the activity is built, so the activity already reads it while
    // it is created.
    selectAccount(account);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
    // Without a report, the intent has no action or data, and the activity opens on the overview.
    if (report != null) {
      intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("content:///" + report));
    }
    ActivityController<ReportActivity> controller =
        Robolectric.buildActivity(ReportActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** Opens the drawer with the toolbar's button, picks the account {@code to} in the switcher. */
  static void switchAccount(ReportActivity activity, String from, String to) {
    tap(navigationButton(activity));
    // Tapping the current account from comes before tapping to, in the same order as the
    // add-account test.
    tap(find(activity.accountSwitcher.switcherView, from));
    tap(find(activity.accountSwitcher.switcherView, to));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the drawer, taps the row and returns the activity the row started (or null). */
  private static Intent openDrawerRow(ReportActivity activity, int row) {
    tap(navigationButton(activity));
    ListView list = activity.drawerNavigation.navigationList;
    // The click gets a freshly built row view and uses the row as both position and id, which
    // reaches the drawer's item listener the way a real tap would.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    // Idling lets the drawer close and run the chosen row before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    // Returns null when the row starts no activity.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Picks the second tab, then the unit's row of the list; checks the detail. */
  private static void showUnitDetail(ReportActivity activity, String unit) throws Exception {
    // Waits for the list before switching tabs, then waits again because the tab change reloads
    // the list.
    waitFor(activity, unit);
    // Page views is the second tab in GENERAL_TABS.
    tap(find(activity.findViewById(R.id.tabs), "Page views"));
    waitFor(activity, unit);
    // tap climbs from the matching text to its clickable list row.
    tap(find(activity.findViewById(R.id.tabs_viewpager), unit));
    assertDetailShown(activity);
  }

  /**
   * The title Top sites and the unit ann-two.test are fixed here, so callers must open exactly
   * that unit of that report.
   */
  private static void assertDetailShown(ReportActivity activity) throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    assertEquals("Top sites", toolbar.getTitle().toString());
    assertEquals("ann-two.test", toolbar.getSubtitle().toString());
    // The detail keeps the tab that was chosen before it opened.
    assertTrue(find(activity.findViewById(R.id.tabs), "Page views").isSelected());
    // The unit's time series of page views.
    final View page = activity.findViewById(R.id.tabs_viewpager);
    // Polls because the time series loads after the toolbar changes; on failure the message lists
    // the page's texts.
    assertTrue(texts(page).toString(),
        waitUntil(() -> texts(page).containsAll(Arrays.asList("ann-two.test", "500"))));
  }

  /**
   * Returns the toolbar's first ImageButton child, which acts as the drawer button or as back;
   * fails the test if there is none.
   */
  static View navigationButton(Activity activity) {
    ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        return toolbar.getChildAt(i);
      }
    }
    throw new AssertionError("no navigation button");
  }

  /** Clicks the view, or the nearest parent that takes clicks, as a tap on it does. */
  static void tap(View view) {
    // The view itself or one of its ancestors must have a click listener; the loop walks up until
    // it finds one.
    while (!view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    view.performClick();
    // Idles so the handlers posted by the click run before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper while the loaders work until {@code text} shows (at most 10 s). */
  static void waitFor(final Activity activity, final String text) throws InterruptedException {
    // waitUntil returns false on timeout; the failure message then lists everything that was
    // shown.
    if (!waitUntil(() -> texts(activity).contains(text))) {
      fail("\"" + text + "\" not shown; shown: " + texts(activity));
    }
  }
}
