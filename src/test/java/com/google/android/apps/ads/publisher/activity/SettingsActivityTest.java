/*
 * Exercises the settings screen, both on its own and as reached from the report activity's drawer.
 * It covers picking a refresh interval from the list, entering a custom interval, and clearing
 * cached reports. setUp sets the data file, adds one account and selects it both in preferences
 * and in the static field. The helpers drive preferences through the settings ListView as a tap
 * would, and settle runs posted work after each step. Results are read from the summary shown,
 * from the stored preference under REAL_KEY and, in the first test, from the refresh query
 * parameter of the report loaders' URIs.
 */
package com.google.android.apps.ads.publisher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.addAccounts;
import static unnamed.TestSupport.selectAccount;
import static unnamed.TestSupport.settle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.content.PublisherContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.Metric;
import unnamed.NavigationDrawerController;
import unnamed.PublisherUris;
import unnamed.ReportType;
import unnamed.ReportFragment;
import unnamed.VisibilityToggle;

/** Settings: refresh interval, custom interval, clear cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  private static final String ACCOUNT = "settings@example.com";
  /**
   * The stored interval is read under this key, in minutes as text, for example "30". The list
   * preference is found through its own key resource.
   */
  private static final String REAL_KEY = "settings_real_auto_refresh_interval";

  private final Application app = RuntimeEnvironment.getApplication();
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    System.setProperty("adsense.data", "src/test/resources/settings-data.json");
    addAccounts(ACCOUNT);
    prefs = PreferenceManager.getDefaultSharedPreferences(app);
    selectAccount(ACCOUNT);
    // Set alongside selectAccount, so the static field and the stored choice agree.
    AppState.selectedAccount = ACCOUNT;
  }

  @Test
  public void intervalPickedInSettingsFromTheDrawerShowsInTheSummaryAndTheNextReportsLoadWithIt() {
    // Only setup is run here, without visible. The drawer helper drives the drawer's views
    // directly.
    ActivityController<ReportActivity> report = Robolectric.buildActivity(ReportActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("content:///overview"))).setup();
    Intent started = drawerRow(report.get(), 14); // Settings
    assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    // Stopped as it would be under the settings screen, so its pages pause rather than finish.
    report.pause().stop();

    ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
    ListPreference interval = tap(settings.get(), R.string.settings_visible_auto_refresh_interval_key);
    // Before any choice, the summary shows 15 minutes.
    assertEquals("Every 15 minutes", interval.getSummary());
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // "30 minutes"
    settle(10);
    assertEquals("Every 30 minutes", interval.getSummary());
    // Picking the third item stores "30" under REAL_KEY and updates the summary.
    assertEquals("30", prefs.getString(REAL_KEY, null));

    // Back to the reports: the open pages were paused and keep their loaders; the next report loads with 30 min.
    settings.pause().stop().destroy();
    report.restart().resume();
    // The top sites intent from drawer row 4 is delivered to the running report through newIntent.
    report.newIntent(drawerRow(report.get(), 4)); // Top sites
    settle(10);
    assertEquals(ReportType.TOP_SITES, report.get().appState.contentType);
    // Guards the loop below, which would pass trivially over an empty list.
    assertFalse(report.get().refreshables.isEmpty());
    for (VisibilityToggle page : report.get().refreshables) {
      CursorLoader loader = (CursorLoader) (Object) ((ReportFragment) page).getLoaderManager().getLoader(100);
      assertEquals("sites", loader.getUri().getLastPathSegment());
      // Every page's loader 100 must query sites with refresh=1800, which is 30 minutes times 60
      // seconds.
      assertEquals("1800", loader.getUri().getQueryParameter("refresh"));
    }
  }

  @Test
  public void customIntervalIsSavedAndShownAndTextThatIsNoNumberShowsTheErrorToast() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ListPreference interval = customInterval(settings, "42", DialogInterface.BUTTON_POSITIVE);
    assertEquals("Every 42 minutes", interval.getSummary());
    assertEquals("42", prefs.getString(REAL_KEY, null));

    // Empty text is rejected with the number-format toast. The earlier 42 stays both in the
    // summary and in storage.
    customInterval(settings, "", DialogInterface.BUTTON_POSITIVE);
    assertEquals(app.getString(R.string.error_number_format), ShadowToast.getTextOfLatestToast());
    assertEquals("Every 42 minutes", interval.getSummary());
    assertEquals("42", prefs.getString(REAL_KEY, null));
  }

  @Test
  public void clearCacheAfterConfirmingShowsTheToastAndTheNextReportComesFromTheService() {
    ContentResolver resolver = app.getContentResolver();
    Uri lifetime = PublisherUris.metricUrisForPeriods(ACCOUNT, Metric.EARNINGS, false)[7];
    // The first load comes from the data file and gives 30.0.
    assertEquals(30.0, value(resolver, lifetime), 0.001);
    ContentValues stale = new ContentValues();
    stale.put("Value", 999.0);
    // Overwrites every account_total row through the provider's own database, so a cached answer
    // becomes 999.0.
    try (ContentProviderClient client = resolver.acquireContentProviderClient(lifetime)) {
      ((PublisherContentProvider) client.getLocalContentProvider()).dbHelper.getWritableDatabase()
          .update("account_total", stale, null, null);
    }
    // The query now returns the overwritten row, showing this value is served from the cache.
    assertEquals(999.0, value(resolver, lifetime), 0.001);

    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    tap(settings, R.string.settings_clear_cache_key);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.settings_clear_cache_dialog_message),
        shadowOf(confirm).getMessage().toString());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    settle(10);
    assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    // After clearing, the value is 30.0 again, so it was loaded anew rather than read from the
    // overwritten row.
    assertEquals(30.0, value(resolver, lifetime), 0.001);
  }

  @Test
  public void customIntervalAcceptsOnlyWholeMinutesFromZeroUpAndKeepsShowingAfterReopening() {
    ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
    // -1 is refused with the same toast as non-numeric text.
    ListPreference interval = customInterval(first.get(), "-1", DialogInterface.BUTTON_POSITIVE);
    assertEquals(app.getString(R.string.error_number_format), ShadowToast.getTextOfLatestToast());
    // Cancelling stores nothing, so the preference stays unset and the summary keeps the 15-minute
    // default.
    customInterval(first.get(), "7", DialogInterface.BUTTON_NEGATIVE);
    assertNull(prefs.getString(REAL_KEY, null));
    assertEquals("Every 15 minutes", interval.getSummary());
    // Zero is accepted and stored as "0".
    customInterval(first.get(), "0", DialogInterface.BUTTON_POSITIVE);
    assertEquals("0", prefs.getString(REAL_KEY, null));
    first.pause().stop().destroy();

    SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    ListPreference shown = (ListPreference) find(again, R.string.settings_visible_auto_refresh_interval_key);
    // A newly built settings screen reads the stored 0 back into its summary.
    assertEquals("Every 0 minutes", shown.getSummary());
  }

  /** Opens the drawer, taps that row and returns the intent it started. */
  private static Intent drawerRow(ReportActivity activity, int row) {
    settle(10);
    // settle runs first, so the drawer and its list exist before they are used.
    NavigationDrawerController drawer = activity.drawerNavigation;
    drawer.drawerLayout.openDrawer(drawer.drawerView, true);
    // The click passes no view, with the row number as both position and id.
    drawer.navigationList.performItemClick(null, row, row);
    // Returns the next started intent without launching it.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Opens the custom value dialog from the interval list, types the text and presses the button. */
  private ListPreference customInterval(Activity settings, String text, int button) {
    ListPreference interval = tap(settings, R.string.settings_visible_auto_refresh_interval_key);
    // Picking this item opens a second dialog. settle lets it show before it is fetched as the
    // latest dialog.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // "Custom…"
    settle(10);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) dialog.findViewById(R.id.custom_interval_input)).setText(text);
    dialog.getButton(button).performClick();
    settle(10);
    return interval;
  }

  /** Taps the settings row of the preference with that key, as the user does. */
  private static <T extends Preference> T tap(Activity settings, int keyRes) {
    Preference preference = find(settings, keyRes);
    ListView list = (ListView) settings.findViewById(android.R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Compares the adapter item to the preference by identity and clicks the matching row. If no
      // row matches, nothing is clicked and the preference is still returned.
      if (list.getAdapter().getItem(i) == preference) {
        list.performItemClick(null, i, i);
      }
    }
    settle(10);
    // Unchecked cast: the caller's type must match the preference's real class, or the failure
    // surfaces at the caller.
    return (T) preference;
  }

  private static Preference find(Activity settings, int keyRes) {
    // Lets the fragment finish attaching before it is looked up.
    settle(10);
    PreferenceFragment fragment =
        (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    return fragment.findPreference(settings.getString(keyRes));
  }

  private static double value(ContentResolver resolver, Uri uri) {
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      // Reads Value from the first row. The result of moveToFirst is not checked, so an empty
      // cursor fails on getDouble.
      cursor.moveToFirst();
      return cursor.getDouble(cursor.getColumnIndexOrThrow("Value"));
    }
  }
}
