/*
 * Drives the report screen's alert bell and the alerts screen under Robolectric. Each test starts
 * an activity through start, waits for the loaders with await or awaitAlerts, and checks the bell
 * with assertBell. The data file comes from a system property set in useData, and forgetClient is
 * called for each account after that property is set. Tests that switch to the later file call
 * forgetClient again for the account they reload. The static helpers start, useData, await,
 * awaitShown and tap are also imported by PaymentsActivityTest, so any change to them affects both
 * suites.
 */
package com.google.android.apps.ads.publisher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.forgetClient;
import static unnamed.TestSupport.resetAppState;
import static unnamed.TestSupport.selectAccount;
import static unnamed.TestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.AlertListAdapter;
import unnamed.AlertsBadgeView;
import unnamed.AppState;
import unnamed.DrawerActivity;
import unnamed.SelectionState;
import unnamed.TestSupport;

/**
 * The bell in the action bar counts the unread alerts of the ads stand-in
 * (src/test/resources/alerts-data.json: ann has a SEVERE, a WARNING and an INFO alert, ben none);
 * tapping it opens the alerts screen, which marks them viewed. alerts-data-later.json is ann's
 * data later on: a fourth alert and a new payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
  /**
   * The default data file. PaymentsActivityTest sets the property back to this value after
   * switching files.
   */
  static final String DATA = "src/test/resources/alerts-data.json";
  static final String ANN = "ann@alerts.example";
  static final String BEN = "ben@alerts.example";
  static final String CAT = "cat@alerts.example";
  static final String DAN = "dan@alerts.example";
  static final String EVE = "eve@alerts.example";

  /**
   * Runs before every test, so all five accounts are on the device whichever one a test uses.
   */
  @Before
  public void addAccounts() throws Exception {
    useData();
  }

  /** Points the ads stand-in at the data file and adds its accounts to the device. */
  static void useData() throws Exception {
    // Set first, so the forgetClient and addAccounts calls below run after the property already
    // names this file.
    System.setProperty("adsense.data", DATA);
    for (String name : new String[] {ANN, BEN, CAT, DAN, EVE}) {
      forgetClient(name);
    }
    TestSupport.addAccounts(ANN, BEN, CAT, DAN, EVE);
  }

  @Test
  public void theBellCountsTheUnreadAlertsAndIsEmptyWithNone() throws Exception {
    // awaitAlerts returns only once the loader's list has replaced the initial one. ann's three
    // alerts are all unread, so the count reads "3".
    ReportActivity ann = awaitAlerts(start(ReportActivity.class, ANN));
    assertBell(ann, true, "3");

    // The database still holds ann's alerts; ben's own answer is an empty list.
    ReportActivity ben = awaitAlerts(start(ReportActivity.class, BEN));
    // An empty list that is not the initial constant shows that the loader answered. With nothing
    // unread, the plain bell is hidden and only the empty bell shows.
    assertEquals(0, ben.alertsMenu.alerts.size());
    assertBell(ben, false, null);
  }

  @Test
  public void tappingTheBellListsEachAlertWithItsSeverityIconOrTheEmptyView() throws Exception {
    ActivityController<ReportActivity> ann = start(ReportActivity.class, ANN);
    awaitAlerts(ann);
    // The activity returned by openAlerts was built from the parcelled intent the bell tap
    // started, after the report was stopped.
    ListView list = (ListView) openAlerts(ann).get().findViewById(R.id.alerts_list_view);
    List<String> rows = new ArrayList<>();
    // Reads the rows that are laid out as children, in adapter order: SEVERE, WARNING, then INFO.
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(rowText(list.getChildAt(i)));
    }
    assertEquals(Arrays.asList("Payments on hold [Error]", "Policy issue [Warning]",
        "New report [Information]"), rows);

    ActivityController<ReportActivity> ben = start(ReportActivity.class, BEN);
    awaitAlerts(ben);
    Activity empty = openAlerts(ben).get();
    // With no alerts the list has no items, and the separate empty view takes its place.
    assertEquals(0, ((ListView) empty.findViewById(R.id.alerts_list_view)).getCount());
    assertTrue(empty.findViewById(R.id.empty_alerts_view).isShown());
    assertEquals("No alerts",
        ((TextView) empty.findViewById(R.id.empty_alerts_view)).getText().toString());
  }

  @Test
  public void openingTheAlertsMarksThemViewedAndANewAlertComesInUnread() throws Exception {
    ActivityController<ReportActivity> report = start(ReportActivity.class, ANN);
    awaitAlerts(report);
    // onBackPressed finishes the alerts screen. The steps after it follow the system's order on
    // return: pause the finishing screen, deliver its result, restart and resume the caller, and
    // only then stop and destroy the finished screen.
    ActivityController<AlertsActivity> alerts = openAlerts(report);
    alerts.get().onBackPressed();
    assertTrue(alerts.get().isFinishing());
    alerts.pause();
    // Hands the report the alerts screen's own result code, as onActivityResult would receive it
    // for that request.
    shadowOf(report.get())
        .receiveResult(alerts.getIntent(), shadowOf(alerts.get()).getResultCode(), null);
    report.restart().resume();
    alerts.stop().destroy();
    final View count = report.get().findViewById(R.id.bell_notification_count);
    // Opening the alerts screen marked them viewed, so the count should go away while the bell
    // itself stays shown.
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        return !count.isShown();
      }
    });
    assertBell(report.get(), true, null);

    // Later (the app has been left meanwhile) the service has a fourth alert; the user refreshes.
    report.pause().stop();
    report.restart().resume();
    // The later file holds a fourth alert. ann's client is forgotten after the property changes,
    // so the refresh reads that file.
    System.setProperty("adsense.data", "src/test/resources/alerts-data-later.json");
    forgetClient(ANN);
    // Invokes the refresh item through the options menu, as a tap on the action bar would.
    report.get().onOptionsItemSelected(
        shadowOf(report.get()).getOptionsMenu().findItem(R.id.menu_refresh));
    awaitShown(report.get(), R.id.bell_notification_count);
    // The three old alerts stay viewed, so only the new one counts: "1".
    assertBell(report.get(), true, "1");
  }

  @Test
  public void theBadgeCountsOnlyUnviewedAlertsAndStopsAt99() throws Exception {
    // The badge is fed lists directly here, so the assertions depend only on setAlerts and not on
    // the loader's answer.
    ReportActivity activity = start(ReportActivity.class, BEN).get();
    AlertsBadgeView badge = activity.alertsMenu;
    List<SelectionState> alerts = new ArrayList<>();
    // 120 unviewed alerts plus one viewed one: the count is capped and shows "99".
    for (int i = 0; i < 120; i++) {
      alerts.add(new SelectionState(alert("A" + i, "INFO"), false));
    }
    alerts.add(new SelectionState(alert("viewed", "INFO"), true));
    badge.setAlerts(alerts);
    assertBell(activity, true, "99");
    // Dropping the first 22 leaves 120 - 22 = 98 unviewed, which is below the cap, so "98" shows
    // exactly.
    alerts.subList(0, 22).clear();
    badge.setAlerts(alerts);
    assertBell(activity, true, "98");
    // A list with only viewed alerts keeps the bell but shows no count.
    badge.setAlerts(Collections.singletonList(new SelectionState(alert("viewed", "INFO"), true)));
    assertBell(activity, true, null);
    // A null list shows the empty bell.
    badge.setAlerts(null);
    assertBell(activity, false, null);
  }

  @Test
  public void severitiesMapToIconTintAndDescriptionWhateverTheirCaseAndLocale() {
    Application app = RuntimeEnvironment.getApplication();
    AlertListAdapter adapter = new AlertListAdapter(app, 0);
    // The values mix cases and include null. NOTICE and null both land on the info row in the
    // expected table.
    String[] severities = {"severe", "Warning", "NOTICE", null};
    for (int i = 0; i < severities.length; i++) {
      adapter.add(new SelectionState(alert("alert " + i, severities[i]), false));
    }
    // Icon, tint, description.
    int[][] expected = {
        {R.drawable.quantum_ic_error_white_24, R.color.quantum_googred500,
            R.string.error_notification},
        {R.drawable.quantum_ic_warning_white_24, R.color.quantum_googyellow500,
            R.string.warning_notification},
        {R.drawable.quantum_ic_info_outline_white_24, R.color.quantum_bluegrey500,
            R.string.info_notification},
        {R.drawable.quantum_ic_info_outline_white_24, R.color.quantum_bluegrey500,
            R.string.info_notification}};
    Locale locale = Locale.getDefault();
    // Upper-casing "warning" under a Turkish locale gives a dotted I.
    Locale.setDefault(new Locale("tr", "TR"));
    // The default locale is restored in finally, so later tests run under the original locale even
    // when an assertion here fails.
    try {
      ListView parent = new ListView(app);
      for (int i = 0; i < expected.length; i++) {
        // A null convertView makes the adapter inflate a fresh row for each position.
        View row = adapter.getView(i, null, parent);
        ImageView icon = (ImageView) row.findViewById(R.id.alert_list_item_icon);
        assertEquals("alert " + i,
            ((TextView) row.findViewById(R.id.alert_list_item_text)).getText().toString());
        assertEquals(expected[i][0], shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The tint is checked as a SRC_IN colour filter built from the resolved colour resource.
        assertEquals(new PorterDuffColorFilter(app.getResources().getColor(expected[i][1]),
            PorterDuff.Mode.SRC_IN), icon.getColorFilter());
        assertEquals(app.getString(expected[i][2]), icon.getContentDescription().toString());
      }
    } finally {
      Locale.setDefault(locale);
    }
  }

  // Helpers shared with PaymentsActivityTest.

  /** Starts {@code type} fresh, as after a new process, with {@code account} chosen. */
  static <T extends Activity> ActivityController<T> start(Class<T> type, String account) throws Exception {
    // One AppState per activity class lives in a static map that outlasts the test's app.
    resetAppState();
    // Cleared alongside resetAppState, so an account held in the static field by an earlier test
    // cannot carry over.
    AppState.selectedAccount = null;
    selectAccount(account);
    // setup runs create, start and resume. visible attaches the window, without which isShown
    // checks in the tests would not be true.
    ActivityController<T> controller = Robolectric.buildActivity(type).setup().visible();
    // Runs the work posted to the main thread during startup before the caller looks at views.
    shadowOf(Looper.getMainLooper()).idle();
    return controller;
  }

  /** Loops the main looper while the loaders' threads work, until {@code done}. */
  static void await(Supplier<Boolean> done) throws InterruptedException {
    // waitUntil reports a timeout as false, and the assert turns that into a failure. Idling
    // afterwards runs any callbacks posted while waiting.
    assertTrue("timed out", waitUntil(done));
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void awaitShown(final Activity activity, final int id) throws InterruptedException {
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        return activity.findViewById(id).isShown();
      }
    });
  }

  /** Waits for the answer of the alerts loader (the badge starts with the constant empty list). */
  private static <T extends DrawerActivity> T awaitAlerts(ActivityController<T> controller)
      throws InterruptedException {
    final T activity = controller.get();
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        // Compares identity, not contents. The badge starts with the ImmutableList.of() singleton,
        // so any other list object, even an empty one such as ben's, means the loader has
        // answered.
        return activity.alertsMenu.alerts != ImmutableList.<SelectionState>of();
      }
    });
    return activity;
  }

  /** Taps the shown view with that text or description (a list row: its item click). */
  static void tap(View view, String text) {
    // Fails with the text when no shown view matched or the click was not handled.
    assertTrue("nothing shows " + text, click(view, text));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static boolean click(View view, String text) {
    // A hidden view and everything under it are skipped.
    if (!view.isShown()) {
      return false;
    }
    // A ListView is searched through its adapter rather than its children, and a match is clicked
    // as an item click with that position and id.
    if (view instanceof ListView) {
      // Every row counts, also those a user would first scroll to.
      ListView list = (ListView) view;
      for (int i = 0; i < list.getCount(); i++) {
        // A row built from the adapter is detached from any window, so shows checks visibility
        // flags instead of isShown.
        View row = list.getAdapter().getView(i, null, list);
        if (shows(row, text)) {
          return list.performItemClick(row, i, list.getItemIdAtPosition(i));
        }
      }
      return false;
    }
    // A view matches on its content description or on a TextView's text. String.valueOf turns a
    // missing description into the string "null".
    if (text.equals(String.valueOf(view.getContentDescription()))
        || (view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
      // Walks up from the match to the first clickable ancestor, so text inside a clickable
      // container clicks the container. If none is clickable, the search goes on into the
      // children.
      for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
        if (v.isClickable()) {
          return v.performClick();
        }
      }
    }
    // Depth-first search of the children: the first child that handles a click ends it.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (click(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  /** Whether a list row shows that text. */
  private static boolean shows(View view, String text) {
    // A matching TextView counts only if its own visibility is VISIBLE.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view.getVisibility() == View.VISIBLE;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        // On the way back up, each ancestor must also be VISIBLE, which stands in for isShown on a
        // detached row.
        return view.getVisibility() == View.VISIBLE;
      }
    }
    return false;
  }

  /**
   * Taps the bell; starts the screen it asks for, with its extras parcelled as
   * the system does, over the stopped {@code from}.
   */
  private static ActivityController<AlertsActivity> openAlerts(ActivityController<? extends Activity> from)
      throws Exception {
    // The bell is found by its "Alerts" text or content description.
    tap(from.get().getWindow().getDecorView(), "Alerts");
    IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
    assertEquals(AlertsActivity.class.getName(), started.intent.getComponent().getClassName());
    // The bell must start the alerts screen for a result with request code 4.
    assertEquals(4, started.requestCode);
    // The caller is stopped before the new screen is built, as happens when a full-screen activity
    // covers it.
    from.pause().stop();
    // The intent goes through a Parcel and back, so the alerts screen only gets extras that
    // survive parcelling.
    Parcel parcel = Parcel.obtain();
    started.intent.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Intent delivered = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    ActivityController<AlertsActivity> alerts =
        Robolectric.buildActivity(AlertsActivity.class, delivered).setup().visible();
    shadowOf(Looper.getMainLooper()).idle();
    return alerts;
  }

  /** Bell or empty bell, and the count shown on it (null: no count). */
  private static void assertBell(Activity activity, boolean bell, String count) {
    // Exactly one of the bell and the empty bell must show.
    assertEquals(bell, activity.findViewById(R.id.bell_notification).isShown());
    assertEquals(!bell, activity.findViewById(R.id.empty_bell_notification).isShown());
    TextView countView = (TextView) activity.findViewById(R.id.bell_notification_count);
    // A hidden count is reported as null, so passing null asserts that no count is visible.
    assertEquals(count, countView.isShown() ? countView.getText().toString() : null);
  }

  private static String rowText(View row) {
    // Gives "message [icon description]", for example "Payments on hold [Error]".
    return ((TextView) row.findViewById(R.id.alert_list_item_text)).getText() + " ["
        + row.findViewById(R.id.alert_list_item_icon).getContentDescription() + "]";
  }

  private static Alert alert(String id, String severity) {
    Alert alert = new Alert();
    // The id doubles as the message, so a row's text is the id passed in.
    alert.id = id;
    alert.message = id;
    alert.severity = severity;
    return alert;
  }
}
