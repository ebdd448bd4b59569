package com.google.android.apps.ads.publisher.api;

import android.content.Context;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.adsense.AdSense;
import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Class which supports querying the AdSense API.
 */
public class ApiClient {
  private static final String LOG_TAG = ApiClient.class.getName();
  /**
   * Maps each response header to its name so checkHeaders can compare names.
   */
  private static final Function<AdsenseReportsGenerateResponse.Headers, String>
      RESPONSE_HEADER_NAME_EXTRACTOR = new Function<AdsenseReportsGenerateResponse.Headers,
      String>() {
    @Override
    public String apply(AdsenseReportsGenerateResponse.Headers headers) {
      return headers.getName();
    }
  };

  private final GoogleAccountCredential credential;
  private final HttpTransport httpTransport;
  private final GsonFactory jsonFactory;
  private final AdSense adsense;

  private Account account;

  public ApiClient(Context context, String accountName) {

    // The application context keeps the credential from holding the context passed in; the scope
    // limits the token to AdSense.
    credential = GoogleAccountCredential.usingOAuth2(
        context.getApplicationContext(),
        ImmutableList.of("https://www.googleapis.com/auth/adsense"));
    credential.setSelectedAccountName(accountName);

    httpTransport = AndroidHttp.newCompatibleTransport();
    jsonFactory = new GsonFactory();

    adsense = new AdSense.Builder(httpTransport, jsonFactory, credential)
        .setApplicationName("Google Publisher")
        .build();
  }

  /**
   * Return the last AdSense account listed for the user.
   * @return An AdSense account.
   * @throws IOException
   */
  public Account getAdSenseAccount() throws IOException {
    // The account is looked up once and cached for the life of this client; Iterables.getLast
    // throws NoSuchElementException on an empty list.
    if (account == null) {
      account =
          Iterables.getLast(adsense.accounts().list().execute().getItems());

    }
    
    return account;
  }

  /**
   * Return the alerts for the account.
   * @param locale the locale to use to as language.
   * @return A {@link List} of {@link Alert}s.
   * @throws IOException
   */
  public List<Alert> getAlerts(Locale locale) throws IOException {
    // Goes through the cached account, so the first call may also make the accounts request.
    return adsense.accounts().alerts().list(getAdSenseAccount().getId())
        .setLocale(locale.toString()).execute().getItems();
  }

  /**
   * Generate an AdSense report for a specific date range.
   * @param locale the locale to use for language and formatting.
   * @param dimensions the {@link List} of dimensions to group by or empty if totals.
   * @param metrics the {@link List} of metrics to report.
   * @param startDate the start date for the report.
   * @param endDate the end date for the report.
   * @param filter the filter or {@code null} if none.
   * @return An {@link AdsenseReportsGenerateResponse}.
   * @throws IOException
   */
  public AdsenseReportsGenerateResponse getReport(Locale locale,
      List<String> dimensions, List<String> metrics, String startDate, String endDate,
      String filter) throws IOException {

    // Set the sort to be the first metric specified, apply a negative to the name causing it to be
    // sorted descending by the API.
    // Request timezone reporting.
    AdSense.Accounts.Reports.Generate report =
        adsense
            .accounts()
            .reports()
            .generate(getAdSenseAccount().getId(), startDate, endDate)
            .setLocale(locale.toString())
            .setDimension(dimensions)
            .setMetric(metrics)
            .setSort(ImmutableList.of("-" + metrics.get(0)))
            .setUseTimezoneReporting(true);

    // metrics must hold at least one entry, as its first is the sort key. A null filter leaves the
    // request unfiltered; otherwise it is sent as one entry.
    if (filter != null) {
      report.setFilter(Lists.newArrayList(filter));
    }

    Log.d(LOG_TAG, "Generating AdSense report: " + report.toString());

    AdsenseReportsGenerateResponse response = report.execute();
    // Headers must be the dimensions followed by the metrics, so callers can read row columns in
    // that order.
    checkHeaders(response, Iterables.concat(dimensions, metrics));
    return response;
  }

  /**
   * Check that the headers we got back from the API are the headers we expect.
   * @param response the API response.
   * @param expectedList the expected result headers in the order the headers should appear.
   */
  private static final void checkHeaders(
      AdsenseReportsGenerateResponse response, Iterable<String> expectedList) {
    Iterator<String> actualIterator = Iterables.transform(response.getHeaders(),
        RESPONSE_HEADER_NAME_EXTRACTOR).iterator();
    Iterator<String> expectedIterator = expectedList.iterator();
    // Names are compared pairwise in order; the first mismatch throws
    // UnsupportedOperationException naming both values.
    while (actualIterator.hasNext() || expectedIterator.hasNext()) {
      String actual = Iterators.getNext(actualIterator, null);
      String expected = Iterators.getNext(expectedIterator, null);
      if (!Objects.equal(actual, expected)) {
        throw new UnsupportedOperationException(
            new StringBuilder()
                .append("Got unexpected headers in API response")
                .append(response.getHeaders())
                .append("; ")
                .append(actual).append(" != ").append(expected)
                .toString());
      }
    }
  }
}
