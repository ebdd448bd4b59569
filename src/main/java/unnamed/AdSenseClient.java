/*
 * Wraps an AdSense API service for one Android account name. The constructor builds an OAuth2
 * credential for the adsense scope, an HTTP transport and a Gson JSON factory, and combines them
 * into the service. getAccount fetches the account once and caches it, and getAccountId reads from
 * that cache, so the first alerts or report call also issues an account request. queryReport
 * builds a report request sorted descending by its first metric, runs it, and checks that the
 * returned column headers equal the requested dimensions followed by the metrics.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.adsense.AdSense;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AdSenseClient {
	private static String TAG = AdSenseClient.class.getName();
	public final AdSense service;
	private GoogleAccountCredential credential;
    private HttpTransport transport;
    private GsonFactory jsonFactory;
	private com.google.api.services.adsense.model.Account account;
	private String accountId;
	/**
	 * Maps each report header to its name so checkHeaders can compare columns as plain strings.
	 */
	private static Function<Headers, String> HEADER_NAME_FUNCTION = new 
			HeaderNameFunction();

	public AdSenseClient(Context context, String accountName) {
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(accountName);
		Context applicationContext = context.getApplicationContext();
		Collection<String> scopeCollection =
				ImmutableList.of("https://www.googleapis.com/auth/adsense");
		// Requires at least one scope, so the joined credential scope string is never just the
		// prefix.
		Preconditions.checkArgument(scopeCollection != null
				&& scopeCollection.iterator().hasNext());
		// With a single scope Joiner inserts no separator, so the result is the prefix followed
		// directly by the scope URL.
		String credentialScope = "oauth2: " + Joiner.on(' ').join(scopeCollection);
		this.credential = new GoogleAccountCredential(
				applicationContext,
				credentialScope);
		// The name goes through an Android Account of type com.google and is read back, so only
		// the name string reaches the credential.
		credential.accountName = new Account(accountName, "com.google").name;
        this.transport = new NetHttpTransport();
        this.jsonFactory = new GsonFactory();
        AdSense.Builder builder = new AdSense.Builder(
				this.transport, this.jsonFactory, this.credential)
				.setApplicationName("Example Reports App");
        this.service = new AdSense(builder);
	}

	public final com.google.api.services.adsense.model.Account getAccount() throws IOException {
		// Only a successful response is cached; if execute throws, the field stays null and the
		// next call tries again.
		if(this.account == null){
			AdSense.Accounts.Get request = this.service.accounts().get("myaccount");
			// Asks for the account tree rather than the bare account.
			request.setTree(true);
			this.account = request.execute();
		}
		return this.account;
	}

	public final String getAccountId() throws IOException {
		// Reuses the cached account, so after the first success the id costs no further request.
		if (this.accountId == null) {
			this.accountId = this.getAccount().id;
		}
		return this.accountId;
	}

	/**
	 * Returns the account's alerts, with messages in the given locale.
	 */
	public final List<Alert> getAlerts(Locale locale) throws IOException {
		// Sends the locale as Locale.toString, for example en_US, and returns the response's items
		// list as given.
		return this.service.accounts().alerts().list(this.getAccountId())
				.setLocale(locale.toString()).execute().items;
	}

	/**
	 * Metrics must be non-empty because the first metric sets the sort.
	 */
	public final AdsenseReportsGenerateResponse queryReport(
			Locale locale, List<String> dimensions, List<String> metrics,
			String startDate, String endDate, String filter) throws IOException {
		// Resolving the account id here may trigger the one-time account fetch before the report
		// request is built.
		AdSense.Accounts.Reports.Generate request = this.service.accounts().reports().generate(
				this.getAccountId(), startDate, endDate);

		request.setLocale(locale.toString());
		request.setDimension(dimensions);
		request.setMetric(metrics);
		// A minus prefix sorts descending; metrics [EARNINGS, CLICKS] give sort -EARNINGS, and an
		// empty list throws IndexOutOfBoundsException here before any request is sent.
		request.setSort(ImmutableList.of("-" + metrics.get(0)));
		request.setUseTimezoneReporting(true);
		if (filter != null) {
			// A non-null filter is sent as a one-element list; null sends no filter at all.
			request.setFilter(Lists.newArrayList(filter));
		}
		String requestRep = String.valueOf(request.toString());
		if(requestRep.length() != 0) {
			"Generating AdSense report: ".concat(requestRep);
		}
		else {
			new String("Generating AdSense report: ");
		}
		AdsenseReportsGenerateResponse report = request.execute();
		// Callers can rely on column positions because any header that differs from
		// dimensions-then-metrics order throws here instead of returning.
		checkHeaders(report, Iterables.concat(dimensions, metrics));
		return report;
	}

	/**
	 * Walks both name sequences in step and returns only when both end together with every pair
	 * equal. The first differing position throws UnsupportedOperationException, and that includes
	 * one side running out first, since a missing name reads as null. Example: headers [DATE,
	 * EARNINGS] against expected [DATE] fails with EARNINGS != null.
	 */
	private static final void checkHeaders(
			AdsenseReportsGenerateResponse report, Iterable<String> expectedNames) {
		Iterable<String> headerNames =
				Iterables.transform(report.headers, HEADER_NAME_FUNCTION);
		Iterator<String> headers = headerNames.iterator();
		Iterator<String> expected = expectedNames.iterator();

		String header;
		String expectedHeader;
		do {
			if (!headers.hasNext() && !expected.hasNext()) {
				return;
			}

			// The null default lets a shorter sequence compare as null instead of throwing
			// NoSuchElementException.
			header = Iterators.getNext(headers, null);
			expectedHeader = Iterators.getNext(expected, null);
		} while(Objects.equal(header, expectedHeader));

		// The builder capacity is only a size hint; the message holds the full header list and the
		// first mismatching pair.
		throw new UnsupportedOperationException(
				new StringBuilder(
						44 + String.valueOf(report.headers).length()
								+ String.valueOf(header)
								.length() + String.valueOf(expectedHeader)
								.length())
						.append("Got unexpected headers in API " +
								"response")
						.append(report.headers)
						.append("; ").append(header).append(" != ")
						.append(expectedHeader).toString()
		);
	}
}
