package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Central access to application-level components.
 */
public final class AppComponents {
  private AdSenseClientRegistry clientRegistry;
  public final Context context;
  public final PublisherDatabase reportSource;

  public AppComponents(
      Context context, PublisherDatabase reportSource, AdSenseClientRegistry clientRegistry) {
    this.context = context;
    this.reportSource = reportSource;
    this.clientRegistry = clientRegistry;
    // Building this object also initializes the shared EasyTracker instance with the given context.
    EasyTracker.getInstance().initialize(context);
  }

  /**
   * Fetches the data of the request from the API and stores it. The request is recorded in the
   * queries table only after its data is stored, so a failed fetch is retried by the next query.
   */
  public void fetch(ReportRequest request) throws IOException {
    AdSenseClient client = clientRegistry.getClient(request.account, context);
    SQLiteDatabase db = reportSource.getWritableDatabase();
    if (request.path.equals("alerts")) {
      reportSource.insertAlerts(db, client.getAlerts(Locale.getDefault()), request);
    } else if (request.path.equals("account_metadata")) {
      PublisherDatabase.insertPublisher(db, client.getAccount(), request);
    } else {
      List<String> dimensions = new ArrayList<>(ReportNavigation.getDimensions(request.path));
      // Built before the time dimension is added, so the filter targets the report's own first
      // dimension.
      String filter = request.unitId != null && !dimensions.isEmpty()
          ? dimensions.get(0) + "==" + request.unitId
          : null;
      if (request.hasTimeInterval) {
        dimensions.add(request.timeInterval);
      }
      // Without a period, and for CUSTOM, the dates of the URI are used.
      String start = request.startDate;
      String end = request.endDate;
      DateRangePreset datePeriod = request.getDatePeriod();
      if (datePeriod != null && datePeriod != DateRangePreset.CUSTOM) {
        // The relative dates are resolved by the service in the account's time zone.
        Pair<String, String> range = DatePeriod.valueOf(datePeriod.name()).toRelativeDateRange();
        start = range.first;
        end = range.second;
      }
      AdsenseReportsGenerateResponse response = client.queryReport(Locale.getDefault(),
          dimensions, ReportNavigation.getMetrics(request.path), start, end, filter);
      reportSource.insertReport(db, response, dimensions, request);
    }
    PublisherDatabase.insertQuery(db, request);
  }
}
