// Stand-in for the AdSense Management API client library's report response model
// (com.google.api.services.adsense.model.AdsenseReportsGenerateResponse, with its nested Headers):
// the fields the app reads as @Key fields of a GenericJson, plus the getters and fluent setters
// that older in-build files call.
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class AdsenseReportsGenerateResponse extends GenericJson {
  /** One header per requested dimension, then one per requested metric, in request order. */
  @Key public List<Headers> headers;

  /** Null when no row matched. */
  @Key public List<List<String>> rows;

  /** Empty strings for the dimension columns, then the metric totals. */
  @Key public List<String> totals;

  @Key public String startDate;

  @Key public String endDate;

  public List<Headers> getHeaders() {
    return headers;
  }

  public AdsenseReportsGenerateResponse setHeaders(List<Headers> headers) {
    this.headers = headers;
    return this;
  }

  public List<List<String>> getRows() {
    return rows;
  }

  public AdsenseReportsGenerateResponse setRows(List<List<String>> rows) {
    this.rows = rows;
    return this;
  }

  public AdsenseReportsGenerateResponse setTotals(List<String> totals) {
    this.totals = totals;
    return this;
  }

  public AdsenseReportsGenerateResponse setStartDate(String startDate) {
    this.startDate = startDate;
    return this;
  }

  public AdsenseReportsGenerateResponse setEndDate(String endDate) {
    this.endDate = endDate;
    return this;
  }

  /** One column of the report: a dimension or a metric. */
  public static final class Headers extends GenericJson {
    @Key public String name;

    /** Set on currency metrics only. */
    @Key public String currency;

    /** DIMENSION, METRIC_TALLY, METRIC_RATIO or METRIC_CURRENCY. */
    @Key public String type;

    public String getCurrency() {
      return currency;
    }

    public Headers setName(String name) {
      this.name = name;
      return this;
    }

    public Headers setType(String type) {
      this.type = type;
      return this;
    }

    public Headers setCurrency(String currency) {
      this.currency = currency;
      return this;
    }
  }
}
