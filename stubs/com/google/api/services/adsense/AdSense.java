// Stand-in for the AdSense Management API client library (com.google.api.services.adsense.AdSense):
// an in-process service with the builder and the request chains the app calls
// (accounts().get, accounts().reports().generate, accounts().alerts().list,
// accounts().payments().list). It answers from a JSON data file (see AdSenseData) for the user
// named by the GoogleAccountCredential given to the builder; every model it returns carries the
// builder's JsonFactory, so its toString() is JSON.
package com.google.api.services.adsense;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.Alert;
import com.google.api.services.adsense.model.Payment;

import java.io.IOException;

public class AdSense {
  /** System property naming the data file to answer from. */
  static final String DATA_PROPERTY = "adsense.data";

  /** Data file used when the property is not set, relative to the working directory. */
  static final String DEFAULT_DATA_FILE = "stubs/adsense-data.json";

  private final JsonFactory jsonFactory;
  private final HttpRequestInitializer requestInitializer;
  private final String dataFile;

  public AdSense(Builder builder) {
    this.jsonFactory = builder.jsonFactory;
    this.requestInitializer = builder.requestInitializer;
    this.dataFile = System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE);
  }

  public Accounts accounts() {
    return new Accounts();
  }

  /** The data of the credential's account; throws the service's error for it. */
  private AdSenseData.Publisher publisher(String accountId) throws IOException {
    String user = requestInitializer instanceof GoogleAccountCredential
        ? ((GoogleAccountCredential) requestInitializer).accountName : null;
    return AdSenseData.load(dataFile).publisher(user, accountId);
  }

  private <T extends GenericJson> T withFactory(T model) {
    model.setFactory(jsonFactory);
    return model;
  }

  public static final class Builder {
    private final JsonFactory jsonFactory;
    private final HttpRequestInitializer requestInitializer;

    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer requestInitializer) {
      this.jsonFactory = jsonFactory;
      this.requestInitializer = requestInitializer;
    }

    public Builder setApplicationName(String applicationName) {
      return this;
    }
  }

  public class Accounts {
    /** {@code accountId} is "myaccount" or the publisher id. */
    public Get get(String accountId) {
      return new Get(accountId);
    }

    public Reports reports() {
      return new Reports();
    }

    public Alerts alerts() {
      return new Alerts();
    }

    public Payments payments() {
      return new Payments();
    }

    public class Get {
      private final String accountId;

      Get(String accountId) {
        this.accountId = accountId;
      }

      /** Sub-accounts are not modelled; the flag has no effect. */
      public Get setTree(Boolean tree) {
        return this;
      }

      public Account execute() throws IOException {
        return withFactory(publisher(accountId).account());
      }
    }

    public class Reports {
      /** Dates are yyyy-MM-dd or relative: today|startOfMonth|startOfYear[(+|-)N(d|w|m|y)]... */
      public Generate generate(String accountId, String startDate, String endDate) {
        return new Generate(accountId, startDate, endDate);
      }

      public class Generate {
        private final String accountId;
        private final String startDate;
        private final String endDate;
        private String locale;
        private java.util.List<String> dimension;
        private java.util.List<String> metric;
        private java.util.List<String> sort;
        private java.util.List<String> filter;
        private Boolean useTimezoneReporting;

        Generate(String accountId, String startDate, String endDate) {
          this.accountId = accountId;
          this.startDate = startDate;
          this.endDate = endDate;
        }

        public Generate setLocale(String locale) {
          this.locale = locale;
          return this;
        }

        public Generate setDimension(java.util.List<String> dimension) {
          this.dimension = dimension;
          return this;
        }

        public Generate setMetric(java.util.List<String> metric) {
          this.metric = metric;
          return this;
        }

        /** Metric or dimension names, "-" in front for descending order. */
        public Generate setSort(java.util.List<String> sort) {
          this.sort = sort;
          return this;
        }

        /** Entries of the form DIMENSION==value; all must match. */
        public Generate setFilter(java.util.List<String> filter) {
          this.filter = filter;
          return this;
        }

        /** Dates are always those of the account's time zone; the flag has no effect. */
        public Generate setUseTimezoneReporting(Boolean useTimezoneReporting) {
          this.useTimezoneReporting = useTimezoneReporting;
          return this;
        }

        public AdsenseReportsGenerateResponse execute() throws IOException {
          AdsenseReportsGenerateResponse response = publisher(accountId)
              .generate(startDate, endDate, dimension, metric, sort, filter);
          for (AdsenseReportsGenerateResponse.Headers header : response.headers) {
            withFactory(header);
          }
          return withFactory(response);
        }

        @Override
        public String toString() {
          return "AdSense.Accounts.Reports.Generate{accountId=" + accountId
              + ", startDate=" + startDate + ", endDate=" + endDate + ", locale=" + locale
              + ", dimension=" + dimension + ", metric=" + metric + ", sort=" + sort
              + ", filter=" + filter + ", useTimezoneReporting=" + useTimezoneReporting + "}";
        }
      }
    }

    public class Alerts {
      public List list(String accountId) {
        return new List(accountId);
      }

      public class List {
        private final String accountId;

        List(String accountId) {
          this.accountId = accountId;
        }

        /** Messages come from the data file as they are; the locale has no effect. */
        public List setLocale(String locale) {
          return this;
        }

        public com.google.api.services.adsense.model.Alerts execute() throws IOException {
          com.google.api.services.adsense.model.Alerts alerts = publisher(accountId).alerts();
          for (Alert alert : alerts.items) {
            withFactory(alert);
          }
          return withFactory(alerts);
        }
      }
    }

    public class Payments {
      public List list(String accountId) {
        return new List(accountId);
      }

      public class List {
        private final String accountId;

        List(String accountId) {
          this.accountId = accountId;
        }

        public com.google.api.services.adsense.model.Payments execute() throws IOException {
          com.google.api.services.adsense.model.Payments payments = publisher(accountId).payments();
          for (Payment payment : payments.items) {
            withFactory(payment);
          }
          return withFactory(payments);
        }
      }
    }
  }
}
