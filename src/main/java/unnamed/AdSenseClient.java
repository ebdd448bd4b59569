package unnamed;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Wraps the AdSense service for one Google account. The account and its id are fetched once and
 * then cached.
 */
public class AdSenseClient {
	private static String TAG = AdSenseClient.class.getName();
	public final AdSenseService service;
	private GoogleAccountCredential credential;
    private HttpTransport transport;
    private JsonFactoryImpl jsonFactory;
	private Publisher account;
	private String accountId;
	private static Transformer<Header, String> HEADER_NAME_FUNCTION = new 
			AccountNameFunction2();

	/**
	 * Both arguments are required. The application context is kept rather than the caller's.
	 */
	public AdSenseClient(Context context, String accountName) {
		ListUtils.checkNotNull(context);
		ListUtils.checkNotNull(accountName);
		Context applicationContext = context.getApplicationContext();
		Collection<String> scopeCollection =
				ImmutableLists.of("https://www.googleapis.com/auth/adsense");
		// At least one scope is required.
		Networking.checkArgument(scopeCollection != null
				&& scopeCollection.iterator().hasNext());
		String scopeList =
				new Joiner(SeparatorJoiner.on(' ')).delegate.join(scopeCollection);
		// Scopes are joined by single spaces after "oauth2: ", giving one credential string of the
		// form "oauth2: scopeA scopeB".
		String credentialScope = "oauth2: " + scopeList;
		this.credential = new GoogleAccountCredential(
				applicationContext,
				credentialScope);
		credential.accountName = new Account(accountName, "com.google").name;
        this.transport = Networking.newTransport();
        this.jsonFactory = new JsonFactoryImpl();
        AdSenseBuilder builder = new AdSenseBuilder(
				this.transport, this.jsonFactory, this.credential)
				.setApplicationName("Example Reports App");
        this.service = new AdSenseService(builder);
	}

	public final Publisher getAccount() throws IOException {
		// The first call makes a network request. If execute throws, nothing is cached and the
		// next call retries.
		if(this.account == null){
			Transport transport = this.service.getTransport();
			AccountGetRequest request = new AccountGetRequest(transport, "myaccount");
			transport.resource.initialize(request);
			request.tree = true;
			this.account = request.execute();
		}
		return this.account;
	}

	public final String getAccountId() throws IOException {
		if (this.accountId == null) {
			this.accountId = this.getAccount().id;
		}
		return this.accountId;
	}

	/**
	 * Metrics must be non-empty because the first metric sets the sort. Pattern checks run unless
	 * the transport suppresses them.
	 */
	public final ReportResponse queryReport(
			Locale locale, List<String> dimensions, List<String> metrics,
			String startDate, String endDate, String filter) throws IOException {
		Transport transport = this.service.getTransport();
		ReportsGenerator reportGenerator = new ReportsGenerator(transport);
		String account = this.getAccountId();
		ReportRequest request = new ReportRequest(reportGenerator,
				account, startDate, endDate);
		reportGenerator.transport.resource.initialize(request);
		// The locale text must match [a-zA-Z_]+; "en_US" passes.
		String localeString = locale.toString();
		if (!request.generator.transport.resource
				.suppressPatternChecks) {
			Networking.checkState(request.localePattern.matcher(localeString).matches(),
					"Parameter locale must conform to the pattern "
							+ "[a-zA-Z_]+");
		}

		request.locale = localeString;
		if (!request.generator.transport.resource.suppressPatternChecks
				){
			Iterator<String> dimensionNames = dimensions.iterator();

			while (dimensionNames.hasNext()) {
				String dimensionName = dimensionNames.next();
				Networking.checkState(
						request.dimensionPattern.matcher(dimensionName)
								.matches(),
						"Parameter dimension elements must conform to the " +
								"pattern [a-zA-Z_]+");
			}
		}
		request.dimension = dimensions;
		if (!request.generator.transport.resource.suppressPatternChecks){
			Iterator<String> metricNames = metrics.iterator();

			while (metricNames.hasNext()) {
				String metricName = metricNames.next();
				Networking.checkState(request.metricPattern.matcher(metricName).matches(),
						"Parameter metric elements must conform to the " +
						"pattern [a-zA-Z_]+");
			}
		}
		request.metric = metrics;
		// The leading "-" sorts by the first metric in descending order.
		String argPostfix = "-" + (String) metrics.get(0);
		ReportRequest reportRequest = request
				.setSort(ImmutableLists.of(argPostfix));
		reportRequest.useTimezoneReporting = true;
		if (filter != null) {
			reportRequest.setFilters(ListUtils.newList(filter));
		}
		String requestRep = String.valueOf(reportRequest.toString());
		if(requestRep.length() != 0) {
			"Generating AdSense report: ".concat(requestRep);
		}
		else {
			new String("Generating AdSense report: ");
		}
		ReportResponse report = reportRequest.execute();
		// Headers must come back as the dimensions followed by the metrics, in the requested
		// order.
		checkHeaders(report, ListUtils.concat(dimensions, metrics));
		return report;
	}

	/**
	 * Compares header names with the expected names pairwise, in order. The first mismatch throws
	 * UnsupportedOperationException, and a full match of both sequences returns.
	 */
	private static final void checkHeaders(
			ReportResponse report, Iterable<String> expectedNames) {
		Iterable<String> headerNames =
				ListUtils.transform(report.headers, HEADER_NAME_FUNCTION);
		Iterator<String> headers = headerNames.iterator();
		Iterator<String> expected = expectedNames.iterator();

		String header;
		String expectedHeader;
		do {
			if (!headers.hasNext() && !expected.hasNext()) {
				return;
			}

			header = headers.next();
			expectedHeader = expected.next();
		} while(header.equals(expectedHeader));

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
