/*
 * Starts the report activity under Robolectric with the pages data file and checks what the user
 * sees. That covers the overview tabs and numbers for a chosen account, and on first run either
 * the no-account toast or the account chooser. startClean resets the static app state before each
 * test, and each test then adds accounts and builds the activity itself. awaitText polls the texts
 * under a view until a value appears or the wait times out.
 */
package com.google.android.apps.ads.publisher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.addAccounts;
import static unnamed.TestSupport.find;
import static unnamed.TestSupport.resetAppState;
import static unnamed.TestSupport.selectAccount;
import static unnamed.TestSupport.settle;
import static unnamed.TestSupport.texts;
import static unnamed.TestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.apps.ads.publisher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/**
 * Opening the app shows the overview tabs with the ads stand-in's numbers
 * (src/test/resources/pages-data.json: pat's lifetime earnings $1,000.00 and page views 10,000,
 * quinn's lifetime earnings EUR 70.00); a first run asks for an account.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startClean() throws Exception {
    // Set before any activity is built, so every load in these tests reads this file.
    System.setProperty("adsense.data", "src/test/resources/pages-data.json");
    // One AppState per activity class lives in a static map that outlasts the test's app.
    resetAppState();
    // Cleared along with the reset, so no account carries over in the static field.
    AppState.selectedAccount = null;
  }

  @Test
  public void openingTheAppShowsOneOverviewTabPerMetricWithTheAccountsNumbers() throws Exception {
    addAccounts("pat@pages.example");
    selectAccount("pat@pages.example");

    Activity activity = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
    View root = activity.getWindow().getDecorView();
    // Waits for the first tab's number, pat's lifetime earnings, before looking at the tabs.
    awaitText(root, "$1,000.00");
    assertEquals("Overview", activity.getActionBar().getTitle().toString());
    List<String> tabs = texts(activity.findViewById(R.id.tabs));
    assertEquals(Arrays.asList("Estimated earnings", "Page views", "Impressions", "Clicks",
        "Page CTR", "Impression CTR", "CPC", "Page RPM", "Impression RPM"), tabs);

    // Switching to the page views tab must bring in 10,000 and remove the earnings figure from the
    // screen.
    find(activity.findViewById(R.id.tabs), "Page views").performClick();
    awaitText(root, "10,000");
    assertFalse(texts(root).contains("$1,000.00"));
  }

  @Test
  public void firstRunAsksForAnAccountAndLoadsTheChosenOnesReports() throws Exception {
    // With no accounts on the device, the activity only shows the no-account toast. It is finished
    // before the next activity is built.
    Activity noAccount = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
    settle(10);
    assertEquals(app.getString(R.string.error_no_account), ShadowToast.getTextOfLatestToast());
    noAccount.finish();

    addAccounts("pat@pages.example", "quinn@pages.example");
    Activity activity = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
    settle(10);
    Dialog chooser = ShadowDialog.getLatestDialog();
    assertTrue(chooser.isShowing());
    ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
    List<String> rows = new ArrayList<>();
    // Lists the chooser's adapter items: the accounts in order, then the two extra rows.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      rows.add(list.getAdapter().getItem(i).toString());
    }
    assertEquals(Arrays.asList("pat@pages.example", "quinn@pages.example", "Add account",
        "Sync settings"), rows);

    // Position 1, with id 1, is quinn's row.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    // quinn's EUR 70.00 loading shows the choice was used. The dialog must be gone and the account
    // saved under "selectedAccount".
    awaitText(activity.getWindow().getDecorView(), "€70.00");
    assertFalse(chooser.isShowing());
    assertEquals("quinn@pages.example", PreferenceManager.getDefaultSharedPreferences(app)
        .getString("selectedAccount", null));
  }

  /** Waits (at most 10 s) until {@code text} is shown under {@code root}. */
  private static void awaitText(View root, String text) throws InterruptedException {
    boolean shown = waitUntil(() -> texts(root).contains(text));
    // The failure message lists every text that was shown, to make a mismatch easy to read.
    assertTrue(text + " not shown in " + texts(root), shown);
  }
}
