/*
 * Drives ReportActivity under Robolectric on settings-data.json and checks the Help & feedback
 * drawer row. With an account, the row opens a dialog titled by the current report's help context,
 * lists the help links and writes a feedback screenshot to the cache; without an account, it only
 * shows a toast. Each test builds the activity through start, which adds and selects the account
 * before the activity exists. Help is then opened by tapping the drawer row and polling the main
 * looper until a new AlertDialog appears. The licences test follows item 1 into WebViewActivity
 * and reads the bundled HTML asset behind its URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.addAccounts;
import static unnamed.TestSupport.selectAccount;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.ReportActivity;
import com.google.android.apps.ads.publisher.activity.WebViewActivity;
import com.google.common.io.CharStreams;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Help & feedback from the drawer and the licences page it links to. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {
  private static final String ACCOUNT = "settings@example.com";
  /**
   * Position of Help & feedback in the drawer's navigation list; drawerRow passes it as both
   * position and id, so it must follow the drawer's row order.
   */
  private static final int HELP_ROW = 15;

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // Set before any test builds an activity, so the pages load from this feed.
    System.setProperty("adsense.data", "src/test/resources/settings-data.json");
  }

  @Test
  public void helpWithAnAccountSendsTheRequestForTheCurrentReport() throws Exception {
    ReportActivity report = start("top_sites", ACCOUNT);
    AlertDialog help = openHelp(report);
    // A top_sites report carries the help context adsense_sites as the dialog title.
    assertEquals("adsense_sites", shadowOf(help).getTitle().toString());
    // Order matters: licencesPageOpensInTheWebViewWithItsTitle clicks index 1, and the last
    // entry's label is itself the URL that item opens.
    assertEquals(Arrays.asList("AdSense Help Center", "Open source licenses", "Privacy policy", "Terms of service",
        "AdSense terms of service", "AdSense policies", "https://support.google.com/adsense/answer/3251345"),
        texts(shadowOf(help).getItems()));
    // A non-empty file shows that opening help wrote a screenshot to the cache.
    assertTrue(new File(app.getCacheDir(), "feedback_screenshot.png").length() > 0);
  }

  @Test
  public void helpWithoutAnAccountShowsTheToastOnly() throws Exception {
    ReportActivity report = start("overview", null);
    // Counted before the tap, so the check is for exactly one new toast whatever earlier setup
    // showed.
    int toasts = ShadowToast.shownToastCount();
    drawerRow(report, HELP_ROW);
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals(app.getString(R.string.error_no_account), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void licencesPageOpensInTheWebViewWithItsTitle() throws Exception {
    ReportActivity report = start("overview", ACCOUNT);
    // Item 1 is Open source licenses; Robolectric records the started intent without launching it,
    // so the activity is built from that intent by hand.
    shadowOf(openHelp(report)).clickOnItem(1);
    Intent licences = shadowOf(app).getNextStartedActivity();
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, licences).setup().get();
    assertEquals("Open source licenses", page.getActionBar().getTitle());
    String url = shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadedUrl();
    assertEquals("file:///android_asset/licenses.html", url);
    // Opens the asset named by the URL's last segment, licenses.html, to prove the page has
    // licence text and not only a URL.
    String html = CharStreams.toString(new InputStreamReader(
        page.getAssets().open(Uri.parse(url).getLastPathSegment()), StandardCharsets.UTF_8));
    assertTrue(html.contains("Apache License"));
  }

  @Test
  public void helpContextFollowsTheReportTypeAndEveryOtherLinkOpensItsPage() throws Exception {
    ReportActivity report = start("overview", ACCOUNT);
    // contentType is changed on the live state between openings, so each dialog reflects the type
    // at the moment help is tapped; ENTIRE_ACCOUNT and OVERVIEW share adsense_overview.
    AppState state = report.appState;
    ReportType[] types = {ReportType.ENTIRE_ACCOUNT, ReportType.TOP_AD_UNITS, ReportType.PAYMENTS, ReportType.OVERVIEW};
    String[] contexts = {"adsense_overview", "adsense_ad_units", "adsense_payments", "adsense_overview"};
    AlertDialog help = null;
    for (int i = 0; i < types.length; i++) {
      state.contentType = types[i];
      help = openHelp(report);
      assertEquals(contexts[i], shadowOf(help).getTitle().toString());
    }

    // Expected VIEW targets by item index; index 1 is null because the licences item opens
    // WebViewActivity instead, covered by the test above.
    String[] pages = {"https://support.google.com/adsense", null, "https://m.google.com/privacy",
        "https://m.google.com/utos", "https://www.google.com/adsense/localized-terms",
        "https://support.google.com/adsense/answer/48182", "https://support.google.com/adsense/answer/3251345"};
    for (int i = 0; i < pages.length; i++) {
      if (pages[i] != null) {
        // Clicks go to the dialog from the last loop pass, and each started intent is read right
        // after its click so it is matched to that item.
        shadowOf(help).clickOnItem(i);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(pages[i], link.getDataString());
      }
    }
  }

  /** Starts the reports on that report path with that account selected (null: no account on the device). */
  private ReportActivity start(String path, String account) {
    // A null account adds nothing, leaving the device without accounts.
    if (account != null) {
      addAccounts(account);
    }
    // Called for null too, so a test without an account starts with none selected.
    selectAccount(account);
    // The static field is set directly as well, so a selection left by an earlier test does not
    // carry over.
    AppState.selectedAccount = account;
    ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("content:///" + path))).setup().get();
    // Runs the queued main-looper work so the first page is in place before any assertion.
    idle();
    return report;
  }

  /** Taps Help & feedback in the drawer and waits (at most 10 s) for the help screen it launches. */
  private static AlertDialog openHelp(ReportActivity report) throws InterruptedException {
    // Remembers the latest dialog so a new one is told apart from one left by an earlier call or
    // test.
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    drawerRow(report, HELP_ROW);
    // Each pass sleeps and then idles so posted work can show the dialog; if none appears, the old
    // dialog or null is returned and the caller's assertions fail.
    for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
      Thread.sleep(50);
      idle();
    }
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private static void drawerRow(DrawerActivity activity, int row) {
    NavigationDrawerController drawer = activity.drawerNavigation;
    drawer.drawerLayout.openDrawer(drawer.drawerView, true);
    // No view is passed; the row index serves as both position and id.
    drawer.navigationList.performItemClick(null, row, row);
    idle();
  }

  /**
   * Turns dialog items into strings so they compare equal to a List<String>.
   */
  private static List<String> texts(CharSequence[] items) {
    List<String> texts = new ArrayList<>();
    for (CharSequence item : items) {
      texts.add(item.toString());
    }
    return texts;
  }

  /**
   * Runs the tasks queued on the main looper so far.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
