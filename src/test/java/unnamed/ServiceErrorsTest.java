/*
 * Runs ReportActivity with the accounts set up by AccountsAndNavigationTest.prepare and checks how
 * service errors reach the user. Refused accounts end in a toast. An authorisation error starts a
 * single AUTHORIZE request, and another follows after a grant. ApiErrorHandler.handleError maps
 * exception types to messages, to null, or to a remedy that starts only when visible. Activities
 * come from AccountsAndNavigationTest.start, account changes go through its switchAccount, and
 * waits use TestSupport.waitUntil and settle so background loads finish before assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AccountsAndNavigationTest.start;
import static unnamed.AccountsAndNavigationTest.switchAccount;
import static unnamed.TestSupport.settle;
import static unnamed.TestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.ads.publisher.activity.ReportActivity;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponseException;
import com.google.common.base.Supplier;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Service errors as the ads stand-in answers them for the accounts of accounts-data.json, shown
 * in ReportActivity; then ApiErrorHandler's dispatch of the errors the stand-in does not give.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceErrorsTest {
  @Before
  public void setUp() throws Exception {
    AccountsAndNavigationTest.prepare();
  }

  @After
  public void tearDown() {
    // The data property is process-wide; clearing it keeps this class's feed out of later tests.
    System.clearProperty("adsense.data");
  }

  @Test
  public void eachRefusedAccountShowsItsToast() throws Exception {
    ReportActivity activity = start(AccountsAndNavigationTest.ANN, null).get();
    String from = AccountsAndNavigationTest.ANN;
    String[][] cases = {
        {"pending@accounts.test", "This AdSense account is pending review."},
        {"disapproved@accounts.test", "This AdSense account has been disapproved."},
        {"offline@accounts.test", "No network connection."},
        // On the device, unknown to the service.
        {"nobody@accounts.test", "This Google account has no AdSense account."}};
    // switchAccount is given the account being left, so from moves on after each case.
    for (final String[] refused : cases) {
      switchAccount(activity, from, refused[0]);
      // Waits until the latest toast carries this account's text, and prints the actual toast on
      // failure.
      assertTrue(refused[0] + ": " + ShadowToast.getTextOfLatestToast(),
          waitUntil(() -> refused[1].equals(ShadowToast.getTextOfLatestToast())));
      from = refused[0];
    }
  }

  @Test
  public void authorisationRequestStartsOnceAndAGrantReloads() throws Exception {
    ReportActivity activity = start("auth@accounts.test", null).get();
    final ShadowActivity shadow = shadowOf(activity);
    // A one-element array lets the lambda keep what it finds, so requested both polls and captures
    // the request.
    final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
    Supplier<Boolean> requested = () -> (request[0] = shadow.getNextStartedActivityForResult()) != null;
    assertTrue(waitUntil(requested));
    assertEquals("com.google.api.services.adsense.AUTHORIZE", request[0].intent.getAction());
    assertEquals("auth@accounts.test", request[0].intent.getStringExtra("authAccount"));
    // The request code routes the result back into DrawerActivity's authorisation handling.
    assertEquals(DrawerActivity.REQUEST_AUTHORIZE, request[0].requestCode);
    // Further failures while it shows start nothing.
    settle(25);
    assertNull(shadow.getNextStartedActivityForResult());

    // Granted: the pages load again (the stand-in still asks, so a new request follows).
    shadow.receiveResult(request[0].intent, Activity.RESULT_OK, null);
    assertTrue(waitUntil(requested));
    assertEquals("com.google.api.services.adsense.AUTHORIZE", request[0].intent.getAction());
  }

  @Test
  public void errorHandlerDispatch() throws Exception {
    ReportActivity activity = start(AccountsAndNavigationTest.ANN, null).get();
    // Built on the live activity, which supplies the strings and hosts any remedy.
    ApiErrorHandler handler = new ApiErrorHandler(activity);
    String other = "Unknown error.";
    // A 401 gets its own text. A 403 with an unknown or missing reason, a 404, other HTTP statuses
    // and a plain auth IO error all fall back to the generic message.
    assertEquals("This account is not authorized to access AdSense data.",
        handler.handleError(jsonError(401, null), "a", "p", true));
    assertEquals(other, handler.handleError(jsonError(403, "someNewReason"), "a", "p", true));
    assertEquals(other, handler.handleError(
        new GoogleJsonResponseException(new HttpResponseException.Builder(403, "Forbidden", new HttpHeaders()), null),
        "a", "p", true));
    assertEquals(other, handler.handleError(jsonError(404, "notFound"), "a", "p", true));
    assertEquals(other, handler.handleError(
        new HttpResponseException.Builder(502, "Bad Gateway", new HttpHeaders()).build(), "a", "p", true));
    assertEquals(other, handler.handleError(new GoogleAuthIOException("bad token"), "a", "p", true));
    // UnsupportedOperationException has its own text, while IllegalStateException yields null.
    assertEquals("This operation is not supported.",
        handler.handleError(new UnsupportedOperationException(), "a", "p", true));
    assertNull(handler.handleError(new IllegalStateException(), "a", "p", true));

    // Recoverable errors give no message; only visible ones start their remedy, and once.
    UserRecoverableAuthIOException auth = new UserRecoverableAuthIOException("x", new Intent("grant"));
    // With the last argument false, neither remedy starts: no activity for the auth error and no
    // dialog for Play services.
    assertNull(handler.handleError(auth, "a", "p", false));
    assertNull(shadowOf(activity).getNextStartedActivity());
    GooglePlayServicesAvailabilityIOException playServices =
        new GooglePlayServicesAvailabilityIOException("x", new Intent("update"), 2);
    assertNull(handler.handleError(playServices, "a", "p", false));
    // Idles so any posted dialog would already show before checking that none did.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(ShadowDialog.getLatestDialog());
    // Two visible calls in a row must show one dialog, not two.
    assertNull(handler.handleError(playServices, "a", "p", true));
    assertNull(handler.handleError(playServices, "a", "p", true));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // The dialog message carries the status code 2 given to the exception.
    assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(error 2)"));
  }

  /**
   * Builds a response exception whose details carry the status and, when a reason is given, a
   * single error item with that reason; a null reason leaves the error list unset.
   */
  private static GoogleJsonResponseException jsonError(int status, String reason) {
    GoogleJsonError details = new GoogleJsonError();
    details.setCode(status);
    if (reason != null) {
      GoogleJsonError.ErrorInfo info = new GoogleJsonError.ErrorInfo();
      info.setReason(reason);
      details.setErrors(Collections.singletonList(info));
    }
    return new GoogleJsonResponseException(
        new HttpResponseException.Builder(status, "status " + status, new HttpHeaders()), details);
  }
}
