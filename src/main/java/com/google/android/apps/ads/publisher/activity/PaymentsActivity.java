/*
 * Loads the publisher's AdSense payments through a PaymentsLoader and shows at most two of them: a
 * payment without a date as the current balance and a dated one as the most recent payment.
 * onCreate starts the loader, onCreateLoader shows the progress bar for each load, and
 * onLoadFinished hides it, reports any error as a toast and binds the response. Date period resets
 * and refresh requests restart the same loader, and a loader reset falls back to the empty view.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.api.services.adsense.model.Payment;
import com.google.api.services.adsense.model.Payments;
import com.google.common.collect.Iterables;

import java.util.Currency;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.ApiErrorHandler;
import unnamed.DrawerActivity;
import unnamed.AdSenseClient;
import unnamed.AdSenseClientRegistry;
import unnamed.ReportType;
import unnamed.AppState;
import unnamed.CurrencyFormatter;
import unnamed.PaymentsLoader;
import unnamed.LoadResult;

/**
 * Activity that shows the AdSense payments. It shows current balance and most recent payment made
 * to the publisher.
 */
public class PaymentsActivity extends DrawerActivity
    implements LoaderManager.LoaderCallbacks<LoadResult> {

  private View firstPaymentItem;
  private View secondPaymentItem;
  private View refreshProgressBar;
  private View emptyView;

  private ApiErrorHandler errorHandler;

  /**
   * onCreate looks up the payment views right after super.onCreate, so this layout must already be
   * in main_content by then; the content type is also recorded on the shared app state.
   */
  @Override
  protected final void initViews() {
    appState.contentType = ReportType.PAYMENTS;
    View contentView = getLayoutInflater().inflate(R.layout.payments_activity, null);
    ((ViewGroup) findViewById(R.id.main_content)).addView(contentView);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    firstPaymentItem = findViewById(R.id.first_payment_item);
    secondPaymentItem = findViewById(R.id.second_payment_item);
    refreshProgressBar = findViewById(R.id.refresh_progress_bar);
    emptyView = findViewById(R.id.payments_empty_view);
    // Loader id 1 must match the id used in onDataRefreshRequested, so that restartLoader replaces
    // this loader rather than starting a second one.
    getLoaderManager().initLoader(1, null, this);
    errorHandler = new ApiErrorHandler(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

  @Override
  public Loader<LoadResult> onCreateLoader(int loaderId, Bundle loaderArgs) {
    // Runs for each load, including restarts, so an empty view left by the previous load is hidden
    // while the progress bar shows.
    emptyView.setVisibility(View.GONE);
    refreshProgressBar.setVisibility(View.VISIBLE);
    AdSenseClientRegistry.getInstance();
    // The client is picked for the account selected when the loader is created, so an account
    // change is only seen when the loader is next created.
    AdSenseClient client = AdSenseClientRegistry.getClient(AppState.selectedAccount, this);
    return new PaymentsLoader(this, client);
  }

  @Override
  public void onLoaderReset(Loader<LoadResult> loader) {
    // With no data this only shows the empty view; payment items that are already visible are not
    // hidden here.
    showPaymentItems(null);
  }

  @Override
  public final void onPeriodReset() {
    onDataRefreshRequested(true);
  }

  @Override
  public final void onDataRefreshRequested(boolean userInitiated) {
    // userInitiated is not used; every request, period resets included, restarts loader 1, which
    // calls onCreateLoader again.
    getLoaderManager().restartLoader(1, null, this);
  }

  /**
   * Shows the payment items that were retrieved in a load result. If the load result is empty an
   * empty view is shown.
   */
  private final void showPaymentItems(Payments payments) {
    if (payments != null && !payments.items.isEmpty()) {
      // Iterables.get returns null past the end, so with a single-item list the second call passes
      // null, which bindPayment ignores.
      bindPayment(Iterables.<Payment>get(payments.items, 0, null));
      bindPayment(Iterables.<Payment>get(payments.items, 1, null));
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Binds a {@link Payment} in the {@link Payments} to the view;
   */
  private final void bindPayment(Payment payment) {
    // The target view is chosen by the payment date, not by list position: a payment without a
    // date goes into the first item as the current balance, and a dated payment goes into the
    // second as the recent payment.
    if (payment != null) {
      if (payment.paymentDate == null) {
        bindPaymentView(payment, firstPaymentItem, R.string.payments_current_balance_title);
      } else {
        bindPaymentView(payment, secondPaymentItem, R.string.payments_recent_payment_title);
      }
    }
  }

  /**
   * Helper function to bind a payment item to a view.
   *
   * @param payment The payment item to be bound to the view.
   * @param itemView The view on which the payment item should be bound to.
   * @param titleResId Resource id of the string to be used in the title.
   */
  private final void bindPaymentView(Payment payment, View itemView, int titleResId) {
    itemView.setVisibility(View.VISIBLE);
    TextView titleTextView = (TextView) itemView.findViewById(R.id.payment_title_text_view);
    TextView amountTextView = (TextView) itemView.findViewById(R.id.payment_amount_text_view);

    String titleText = getString(titleResId);

    int titleColor = titleTextView.getResources().getColor(R.color.quantum_black_text);
    String dateText;
    if (payment.paymentDate != null) {
      // Parses the "yyyy-MM-dd" date, applying any zone or offset found while parsing.
      DateTime paymentDateTime =
          DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(payment.paymentDate);
      // A dated payment gets a leading space and the on_payment_date string filled with the date
      // printed as day, short month name and four-digit year, so the date follows the title text.
      dateText = " " + String.format(getString(R.string.on_payment_date),
          paymentDateTime.toString("d MMM yyyy"));
    } else {
      dateText = "";
    }
    int dateColor = titleTextView.getResources().getColor(R.color.quantum_grey600);

    // This is only the builder's initial capacity; the builder grows if the markup turns out
    // longer.
    StringBuilder labelBuilder = new StringBuilder(titleText.length()
        + String.valueOf(titleColor).length() + dateText.length()
        + String.valueOf(dateColor).length() + 62);
    // The title and the date go into separate font tags, so Html.fromHtml renders them in the two
    // colors; each color is written as its decimal int value.
    labelBuilder.append("<font color=")
        .append(titleColor).append(">").append(titleText)
        .append("</font><font color=")
        .append(dateColor).append(">").append(dateText).append("</font>");

    titleTextView.setText(Html.fromHtml(labelBuilder.toString()));

    // paymentAmount is a string parsed as a double, and the currency comes from the payment's
    // currency code; both are then formatted together for the default locale.
    Double amount = Double.valueOf(payment.paymentAmount);
    Currency currency = Currency.getInstance(payment.paymentAmountCurrencyCode);
    CurrencyFormatter formatter = new CurrencyFormatter(Locale.getDefault(), this);
    amountTextView.setText(formatter.formatValue(amount.doubleValue(), currency, true));
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onLoadFinished(Loader<LoadResult> loader, LoadResult result) {
    // The progress bar is hidden whether the load succeeded or failed.
    refreshProgressBar.setVisibility(View.GONE);
    if (result.error != null) {
      showToast(errorHandler.handleError(result.error, AppState.selectedAccount, "Payments",
          false));
    }
    // The response is bound even after an error; a null or empty response shows the empty view.
    showPaymentItems(result.response);
  }
}
