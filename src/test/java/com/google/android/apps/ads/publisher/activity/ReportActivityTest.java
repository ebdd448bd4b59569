package com.google.android.apps.ads.publisher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
 * Jobs 1 and 2: opening the app shows the overview tabs with the ads stand-in's numbers
 * (src/test/resources/pages-data.json: pat's lifetime earnings $1,000.00 and page views 10,000,
 * quinn's lifetime earnings EUR 70.00); a first run asks for an account.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startClean() throws Exception {
    System.setProperty("adsense.data", "src/test/resources/pages-data.json");
    // One AppState per activity class lives in a static map that outlasts the test's app.
    Field instances = AppState.class.getDeclaredField("instances");
    instances.setAccessible(true);
    ((Map<?, ?>) instances.get(null)).clear();
    AppState.selectedAccount = null;
    AppState.publisherId = null;
    AppState.accountStartDate = AppState.EPOCH_START_DATE;
  }

  @Test
  public void openingTheAppShowsOneOverviewTabPerMetricWithTheAccountsNumbers() throws Exception {
    shadowOf(AccountManager.get(app)).addAccount(new Account("pat@pages.example", "com.google"));
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("selectedAccount", "pat@pages.example").commit();

    Activity activity = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
    View root = activity.getWindow().getDecorView();
    awaitText(root, "$1,000.00");
    assertEquals("Overview", activity.getActionBar().getTitle().toString());
    List<String> tabs = texts(activity.findViewById(R.id.tabs));
    assertEquals(Arrays.asList("Estimated earnings", "Page views", "Impressions", "Clicks",
        "Page CTR", "Impression CTR", "CPC", "Page RPM", "Impression RPM"), tabs);

    find(activity.findViewById(R.id.tabs), "Page views").performClick();
    awaitText(root, "10,000");
    assertFalse(texts(root).contains("$1,000.00"));
  }

  @Test
  public void firstRunAsksForAnAccountAndLoadsTheChosenOnesReports() throws Exception {
    Activity noAccount = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
    settle();
    assertEquals(app.getString(R.string.error_no_account), ShadowToast.getTextOfLatestToast());
    noAccount.finish();

    shadowOf(AccountManager.get(app)).addAccount(new Account("pat@pages.example", "com.google"));
    shadowOf(AccountManager.get(app)).addAccount(new Account("quinn@pages.example", "com.google"));
    Activity activity = Robolectric.buildActivity(ReportActivity.class).setup().visible().get();
    settle();
    Dialog chooser = ShadowDialog.getLatestDialog();
    assertTrue(chooser.isShowing());
    ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      rows.add(list.getAdapter().getItem(i).toString());
    }
    assertEquals(Arrays.asList("pat@pages.example", "quinn@pages.example", "Add account",
        "Sync settings"), rows);

    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    awaitText(activity.getWindow().getDecorView(), "€70.00");
    assertFalse(chooser.isShowing());
    assertEquals("quinn@pages.example", PreferenceManager.getDefaultSharedPreferences(app)
        .getString("selectedAccount", null));
  }

  /** Lets the loaders' threads and the main looper run for a while. */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /** Waits (at most 5 s) until {@code text} is shown under {@code root}. */
  private static void awaitText(View root, String text) throws InterruptedException {
    for (int i = 0; i < 250 && !texts(root).contains(text); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(text + " not shown in " + texts(root), texts(root).contains(text));
  }

  /** The texts shown under {@code view}, in layout order. */
  private static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts;
  }

  private static View find(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
