/*
 * Builds content URIs for the publisher content provider in the query format the tests use. Each
 * URI is the authority and endpoint path, followed by an account made from a stub plus a fixed
 * percent-encoded domain suffix and the EARNINGS metric. It ends with either an explicit start and
 * end range or a named date period. Shorter overloads default the stub to "my" and turn on date
 * intervals.
 */
package com.google.android.apps.ads.publisher.testing;

import android.net.Uri;

import com.google.android.apps.ads.publisher.content.PublisherContentProvider;

/**
 * Generates {@link Uri} instances for various endpoints for testing purposes.
 */
public class TestContentUriGenerator {

  /**
   * The string form of the provider's content URI, used as the prefix of every generated URI.
   */
  public static final String AUTHORITY = PublisherContentProvider.CONTENT_URI.toString();

  public static Uri uriForDates(String endpoint, String start, String end) {
    return uriForDates(endpoint, start, end, "my", true);
  }

  public static Uri uriForDates(String endpoint, String start, String end, String stub) {
    return uriForDates(endpoint, start, end, stub, true);
  }

  public static Uri uriForDates(String endpoint, String start, String end, boolean byDate) {
    return uriForDates(endpoint, start, end, "my", byDate);
  }

  public static Uri uriForDates(String endpoint, String start, String end, String stub,
      boolean byDate) {
    // The time_interval=date parameter is appended last, and only when byDate is true.
    String byDateParam = byDate ? "&time_interval=date" : "";
    // The capacity is only a size hint, adding the literal text length to the variable parts.
    // String.valueOf keeps the sizing from failing on null arguments, which append as "null".
    return Uri.parse(new StringBuilder(50 + AUTHORITY.length() + String.valueOf(stub).length()
        + String.valueOf(start).length() + String.valueOf(end).length() + byDateParam.length())
            .append(AUTHORITY).append('/').append(endpoint).append("?account=")
            .append(stub).append("%40gmail.com&metric=EARNINGS&start=")
            .append(start).append("&end=").append(end).append(byDateParam).toString());
  }

  public static Uri uriForDatePeriod(String endpoint, String period) {
    return uriForDatePeriod(endpoint, period, "my");
  }

  public static Uri uriForDatePeriod(String endpoint, String period, String stub) {
    return Uri.parse(new StringBuilder(51 + AUTHORITY.length() + String.valueOf(stub).length()
        + String.valueOf(period).length()).append(AUTHORITY).append('/').append(endpoint)
            .append("?account=").append(stub).append("%40gmail.com&metric=EARNINGS&date_period=")
            .append(period).toString());
  }

  /**
   * A null unitId or timeInterval leaves that parameter out entirely. For example, "u1" and
   * "month" add &unit_id=u1&time_interval=month after the period. Values are appended without
   * percent-encoding.
   */
  public static Uri uriForDatePeriod(String endpoint, String period, String stub, String unitId,
      String timeInterval) {
    String unitIdParam = (unitId != null) ? "&unit_id=" + unitId : "";
    String timeIntervalParam = (timeInterval != null) ? "&time_interval=" + timeInterval : "";
    return Uri.parse(new StringBuilder(51 + AUTHORITY.length() + String.valueOf(stub).length()
        + String.valueOf(period).length() + unitIdParam.length() + timeIntervalParam.length())
            .append(AUTHORITY).append('/').append(endpoint).append("?account=")
            .append(stub).append("%40gmail.com&metric=EARNINGS&date_period=")
            .append(period).append(unitIdParam).append(timeIntervalParam).toString());
  }
}
