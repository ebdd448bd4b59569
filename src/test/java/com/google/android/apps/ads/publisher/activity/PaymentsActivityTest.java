/*
 * Checks the payments screen against the account data set up by AlertsTest.useData, reusing that
 * class's start, await and tap helpers. Tests wait on what is visible rather than on loader state:
 * awaitItems waits for the balance row with the progress bar gone, awaitText for a row showing an
 * amount, and some tests poll the empty view directly. Expected payment dates are computed by
 * daysAgo in UTC at run time, so the assertions follow the current date.
 */
package com.google.android.apps.ads.publisher.activity;

import static com.google.android.apps.ads.publisher.activity.AlertsTest.ANN;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.BEN;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.CAT;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.DAN;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.DATA;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.EVE;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.await;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.start;
import static com.google.android.apps.ads.publisher.activity.AlertsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.forgetClient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.common.base.Supplier;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The payments screen shows the unpaid balance and the last payment the ads
 * stand-in answers (src/test/resources/alerts-data.json, all accounts in UTC: ann EUR 750.00
 * earned, paid 200.00 forty days ago and 100.00 ten days ago; ben GBP 50.00 earned, never paid;
 * cat JPY 3000 earned, paid 1200 twenty days ago; dan has no connection; eve has neither earned nor been paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {

  @Before
  public void addAccounts() throws Exception {
    AlertsTest.useData();
  }

  @Test
  public void fromTheDrawerPaymentsShowTheBalanceAndTheLastPaymentInItsCurrency() throws Exception {
    Activity report = start(ReportActivity.class, ANN).get();
    // Opens the drawer by its content description, then taps the Payments row. The started intent
    // is only recorded, so the test builds the activity itself.
    tap(report.getWindow().getDecorView(), "Open navigation drawer");
    tap(report.getWindow().getDecorView(), "Payments");
    Intent intent = shadowOf(report).getNextStartedActivity();
    assertEquals(PaymentsActivity.class.getName(), intent.getComponent().getClassName());

    // Built from the recorded intent, so the screen gets whatever the drawer put into it.
    Activity payments = Robolectric.buildActivity(PaymentsActivity.class, intent).setup().visible().get();
    awaitItems(payments);
    // Balance is earnings minus payments: 750.00 - 200.00 - 100.00 = 450.00.
    assertEquals(Arrays.asList("Current balance", "€450.00"), item(payments, R.id.first_payment_item));
    // The last payment is the 100.00 from ten days ago, not the earlier 200.00.
    assertEquals(Arrays.asList("Last payment on " + daysAgo(10), "€100.00"),
        item(payments, R.id.second_payment_item));
    assertFalse(payments.findViewById(R.id.payments_empty_view).isShown());
  }

  @Test
  public void anAccountWithNoPaymentsShowsTheEmptyView() throws Exception {
    final Activity payments = start(PaymentsActivity.class, EVE).get();
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        // With nothing earned and nothing paid, the empty view replaces both rows.
        return payments.findViewById(R.id.payments_empty_view).isShown();
      }
    });
    assertFalse(payments.findViewById(R.id.first_payment_item).isShown());
  }

  @Test
  public void anAccountNeverPaidShowsOnlyItsBalance() throws Exception {
    Activity payments = start(PaymentsActivity.class, BEN).get();
    awaitItems(payments);
    // ben's 50.00 has never been paid out, so the balance row shows alone and the second row stays
    // hidden.
    assertEquals(Arrays.asList("Current balance", "£50.00"), item(payments, R.id.first_payment_item));
    assertFalse(payments.findViewById(R.id.second_payment_item).isShown());
    assertFalse(payments.findViewById(R.id.payments_empty_view).isShown());
  }

  @Test
  public void refreshAndAnAccountSwitchReloadTheScreen() throws Exception {
    Activity payments = start(PaymentsActivity.class, ANN).get();
    awaitItems(payments);
    // Meanwhile ann is paid 50.00; the user refreshes.
    System.setProperty("adsense.data", "src/test/resources/alerts-data-later.json");
    forgetClient(ANN);
    payments.onOptionsItemSelected(shadowOf(payments).getOptionsMenu().findItem(R.id.menu_refresh));
    // Restored before the account switch further down.
    System.setProperty("adsense.data", DATA);
    // 450.00 - 50.00 = 400.00.
    awaitText(payments, R.id.first_payment_item, "€400.00");
    assertEquals(Arrays.asList("Last payment on " + daysAgo(1), "€50.00"),
        item(payments, R.id.second_payment_item));

    tap(payments.getWindow().getDecorView(), "Open navigation drawer");
    // The drawer's account row, showing ANN, is tapped before CAT can be picked.
    tap(payments.getWindow().getDecorView(), ANN);
    tap(payments.getWindow().getDecorView(), CAT);
    // 3000 - 1200 = 1800, shown as a whole yen amount with a grouping comma.
    awaitText(payments, R.id.first_payment_item, "¥1,800");
    assertEquals(Arrays.asList("Last payment on " + daysAgo(20), "¥1,200"),
        item(payments, R.id.second_payment_item));
  }

  @Test
  public void aFailedLoadToastsTheErrorAndShowsTheEmptyViewUntilTheNextLoad() throws Exception {
    final Activity payments = start(PaymentsActivity.class, DAN).get();
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        return payments.findViewById(R.id.payments_empty_view).isShown();
      }
    });
    // dan's failed load shows this toast, leaves the progress bar hidden and the rows empty.
    assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    assertFalse(payments.findViewById(R.id.refresh_progress_bar).isShown());
    assertFalse(payments.findViewById(R.id.first_payment_item).isShown());

    tap(payments.getWindow().getDecorView(), "Open navigation drawer");
    // Choosing another account after the failure reloads the screen. The empty view must go once
    // ann's balance loads.
    tap(payments.getWindow().getDecorView(), DAN);
    tap(payments.getWindow().getDecorView(), ANN);
    awaitText(payments, R.id.first_payment_item, "€450.00");
    assertFalse(payments.findViewById(R.id.payments_empty_view).isShown());
  }

  /** Waits for the current balance, and for the progress bar to go. */
  private static void awaitItems(final Activity payments) throws InterruptedException {
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        // Both conditions are required, so the rows are not read while a refresh is still running.
        return payments.findViewById(R.id.first_payment_item).isShown()
            && !payments.findViewById(R.id.refresh_progress_bar).isShown();
      }
    });
  }

  private static void awaitText(final Activity payments, final int item, final String amount)
      throws InterruptedException {
    await(new Supplier<Boolean>() {
      @Override
      public Boolean get() {
        // The amount may appear in either the title or the amount text of the row.
        return payments.findViewById(item).isShown() && item(payments, item).contains(amount);
      }
    });
  }

  /** Title and amount of a payment row, as shown. */
  private static List<String> item(Activity payments, int id) {
    View item = payments.findViewById(id);
    // A hidden row fails here instead of returning text nobody can see.
    assertTrue(item.isShown());
    return Arrays.asList(
        ((TextView) item.findViewById(R.id.payment_title_text_view)).getText().toString(),
        ((TextView) item.findViewById(R.id.payment_amount_text_view)).getText().toString());
  }

  private static String daysAgo(int days) {
    // Day without a leading zero, short month name and four-digit year, counted in UTC like the
    // accounts.
    return LocalDate.now(DateTimeZone.UTC).minusDays(days).toString("d MMM yyyy");
  }
}
