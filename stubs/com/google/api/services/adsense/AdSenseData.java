// Part of the stand-in for the AdSense Management API (see AdSense): reads the data file once per
// path and computes the service's answers from it (accounts, reports, payments, alerts, errors).
//
// Data file: {"accounts": [account, ...]}; an account is
//   {"name": e-mail of the Google account, "id": "pub-...", "kind", "premium", "timezone",
//    "currency", "createdDaysAgo": N, optional "error": accountPendingReview | disapprovedAccount |
//    authorizationRequired | noConnection,
//    "dimensions": [{"names": [dimension names], "values": [[one cell per name], ...]}, ...],
//    "slices": [[one value index per entry of "dimensions"], ...],
//    "rows": [[daysAgo, slice index, pageViews, adRequests, matchedAdRequests, clicks, earnings]],
//    "payments": [{"daysAgo": N, "amount": "12.34"}, ...],
//    "alerts": [{"id", "type", "severity", "message", "isDismissible"[, "kind"]}, ...]}.
// A row's date is today - daysAgo in the account's time zone.
package com.google.api.services.adsense;

import android.content.Intent;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpResponseException;
import com.google.api.services.adsense.model.Account;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.api.services.adsense.model.Alert;
import com.google.api.services.adsense.model.Alerts;
import com.google.api.services.adsense.model.Payment;
import com.google.api.services.adsense.model.Payments;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AdSenseData {
  private static final Map<String, AdSenseData> FILES = new ConcurrentHashMap<>();

  /** Metric name to header type. */
  private static final Map<String, String> METRICS = new LinkedHashMap<>();

  static {
    METRICS.put("EARNINGS", "METRIC_CURRENCY");
    METRICS.put("PAGE_VIEWS", "METRIC_TALLY");
    METRICS.put("AD_REQUESTS", "METRIC_TALLY");
    METRICS.put("MATCHED_AD_REQUESTS", "METRIC_TALLY");
    METRICS.put("CLICKS", "METRIC_TALLY");
    METRICS.put("PAGE_VIEWS_CTR", "METRIC_RATIO");
    METRICS.put("MATCHED_AD_REQUESTS_CTR", "METRIC_RATIO");
    METRICS.put("COST_PER_CLICK", "METRIC_CURRENCY");
    METRICS.put("PAGE_VIEWS_RPM", "METRIC_CURRENCY");
    METRICS.put("MATCHED_AD_REQUESTS_RPM", "METRIC_CURRENCY");
    METRICS.put("AD_REQUESTS_COVERAGE", "METRIC_RATIO");
  }

  private static final Pattern RELATIVE_DATE =
      Pattern.compile("(today|startOfMonth|startOfYear)((?:[+-]\\d+[dwmy])*)");
  private static final Pattern OFFSET = Pattern.compile("([+-]\\d+)([dwmy])");
  private static final Pattern FILTER = Pattern.compile("(\\w+)==(.*)");

  /** Accounts by e-mail. */
  private final Map<String, Publisher> publishers = new HashMap<>();

  /** Returns the data of the file, read on the first call for that path. */
  static AdSenseData load(String path) {
    // The cached data stays for the rest of the process, so edits to the file after the first call
    // for a path are not seen. The real service answers each request from current account data.
    return FILES.computeIfAbsent(path, AdSenseData::new);
  }

  private AdSenseData(String path) {
    JsonObject file;
    try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
      file = JsonParser.parseReader(reader).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the AdSense data file " + path
          + " (system property " + AdSense.DATA_PROPERTY + ")", e);
    }
    for (JsonElement account : file.getAsJsonArray("accounts")) {
      Publisher publisher = new Publisher(account.getAsJsonObject());
      publishers.put(publisher.name, publisher);
    }
  }

  /**
   * Returns the account of {@code user} addressed as {@code accountId} ("myaccount" or its id), or
   * throws what the service answers: 403 noAdSenseAccount for an unknown user, the account's error
   * mode, 404 notFound for another account id.
   */
  Publisher publisher(String user, String accountId) throws IOException {
    Publisher publisher = user == null ? null : publishers.get(user);
    if (publisher == null) {
      throw error(403, "Forbidden", "noAdSenseAccount", "User does not have an AdSense account.");
    }
    if (publisher.error != null) {
      switch (publisher.error) {
        case "accountPendingReview":
          throw error(403, "Forbidden", "accountPendingReview",
              "User's AdSense account is pending review.");
        case "disapprovedAccount":
          throw error(403, "Forbidden", "disapprovedAccount",
              "User's AdSense account is disapproved.");
        case "authorizationRequired":
          // The real credential raises this exception around a cause from Play services, and its
          // intent comes from there. Here there is no cause, and the intent has an action of this
          // stub's own, with the user's e-mail as the "authAccount" extra.
          throw new UserRecoverableAuthIOException("NeedPermission",
              new Intent("com.google.api.services.adsense.AUTHORIZE")
                  .putExtra("authAccount", user));
        case "noConnection":
          // A failed host lookup on the real network stack surfaces as
          // java.net.UnknownHostException. Here it is a plain IOException with a similar message,
          // so a catch or instanceof test for UnknownHostException does not match it.
          throw new IOException("Unable to resolve host \"www.googleapis.com\"");
        default:
          throw new IllegalStateException("Unknown error mode " + publisher.error);
      }
    }
    if (!"myaccount".equals(accountId) && !publisher.id.equals(accountId)) {
      throw error(404, "Not Found", "notFound", "Account not found: " + accountId);
    }
    return publisher;
  }

  static GoogleJsonResponseException error(
      int code, String status, String reason, String message) {
    GoogleJsonError.ErrorInfo info = new GoogleJsonError.ErrorInfo();
    info.setReason(reason);
    info.setMessage(message);
    info.setDomain("global");
    GoogleJsonError details = new GoogleJsonError();
    details.setCode(code);
    details.setMessage(message);
    details.setErrors(Collections.singletonList(info));
    return new GoogleJsonResponseException(
        new HttpResponseException.Builder(code, status, new HttpHeaders())
            .setMessage(code + " " + status + "\n" + message + " (" + reason + ")"),
        details);
  }

  private static GoogleJsonResponseException invalid(String message) {
    return error(400, "Bad Request", "invalid", message);
  }

  /** One account of the data file; immutable after reading. */
  static final class Publisher {
    final String name;
    final String id;
    final String kind;
    final boolean premium;
    final String timezone;
    final String currency;
    final int createdDaysAgo;
    final String error;
    /** Dimension name to its index in a slice's cells. */
    final Map<String, Integer> dimensions = new HashMap<>();
    final List<String[]> slices = new ArrayList<>();
    final List<long[]> counts = new ArrayList<>();
    final List<BigDecimal> earnings = new ArrayList<>();
    final List<JsonObject> payments = new ArrayList<>();
    final List<JsonObject> alerts = new ArrayList<>();

    Publisher(JsonObject json) {
      name = json.get("name").getAsString();
      id = json.get("id").getAsString();
      kind = json.has("kind") ? json.get("kind").getAsString() : "adsense#account";
      premium = json.has("premium") && json.get("premium").getAsBoolean();
      timezone = json.get("timezone").getAsString();
      currency = json.get("currency").getAsString();
      createdDaysAgo = json.get("createdDaysAgo").getAsInt();
      error = json.has("error") && !json.get("error").isJsonNull()
          ? json.get("error").getAsString() : null;

      List<JsonArray> groups = new ArrayList<>();
      for (JsonElement group : array(json, "dimensions")) {
        JsonArray names = group.getAsJsonObject().getAsJsonArray("names");
        for (JsonElement dimension : names) {
          dimensions.put(dimension.getAsString(), dimensions.size());
        }
        groups.add(group.getAsJsonObject().getAsJsonArray("values"));
      }
      for (JsonElement slice : array(json, "slices")) {
        List<String> cells = new ArrayList<>();
        for (int g = 0; g < groups.size(); g++) {
          JsonArray value = groups.get(g).get(slice.getAsJsonArray().get(g).getAsInt())
              .getAsJsonArray();
          for (JsonElement cell : value) {
            cells.add(cell.getAsString());
          }
        }
        slices.add(cells.toArray(new String[0]));
      }
      for (JsonElement element : array(json, "rows")) {
        JsonArray row = element.getAsJsonArray();
        // daysAgo, slice, pageViews, adRequests, matchedAdRequests, clicks.
        long[] values = new long[6];
        for (int i = 0; i < 6; i++) {
          values[i] = row.get(i).getAsLong();
        }
        counts.add(values);
        earnings.add(row.get(6).getAsBigDecimal());
      }
      for (JsonElement payment : array(json, "payments")) {
        payments.add(payment.getAsJsonObject());
      }
      for (JsonElement alert : array(json, "alerts")) {
        alerts.add(alert.getAsJsonObject());
      }
    }

    private static JsonArray array(JsonObject json, String key) {
      return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    private LocalDate today() {
      // Today is taken from the running machine's clock in the account's zone. Every date derived
      // from "daysAgo" therefore moves forward day by day for the same data file, where the real
      // service reports fixed dates.
      return LocalDate.now(ZoneId.of(timezone));
    }

    Account account() {
      Account account = new Account();
      account.id = id;
      account.kind = kind;
      account.name = name;
      account.premium = premium;
      account.timezone = timezone;
      account.creationTime = today().minusDays(createdDaysAgo)
          .atStartOfDay(ZoneId.of(timezone)).toInstant().toEpochMilli();
      return account;
    }

    /**
     * Current balance first (all earnings minus all payments), then payments newest first; no items at all for an
     * account that has neither earned nor been paid anything.
     */
    Payments payments() {
      Payments result = new Payments();
      result.items = new ArrayList<>();
      if (earnings.isEmpty() && payments.isEmpty()) {
        return result;
      }
      BigDecimal balance = BigDecimal.ZERO;
      for (BigDecimal amount : earnings) {
        balance = balance.add(amount);
      }
      List<JsonObject> sorted = new ArrayList<>(payments);
      sorted.sort(Comparator.comparingInt(p -> p.get("daysAgo").getAsInt()));
      List<Payment> items = result.items;
      items.add(null);
      LocalDate today = today();
      for (JsonObject json : sorted) {
        BigDecimal amount = json.get("amount").getAsBigDecimal();
        balance = balance.subtract(amount);
        Payment payment = new Payment();
        payment.paymentDate = today.minusDays(json.get("daysAgo").getAsInt()).toString();
        payment.paymentAmount = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        payment.paymentAmountCurrencyCode = currency;
        items.add(payment);
      }
      Payment current = new Payment();
      current.paymentAmount = balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
      current.paymentAmountCurrencyCode = currency;
      items.set(0, current);
      return result;
    }

    Alerts alerts() {
      List<Alert> items = new ArrayList<>();
      for (JsonObject json : alerts) {
        Alert alert = new Alert();
        alert.id = json.get("id").getAsString();
        alert.isDismissible =
            json.has("isDismissible") ? json.get("isDismissible").getAsBoolean() : null;
        alert.kind = json.has("kind") ? json.get("kind").getAsString() : "adsense#alert";
        alert.message = json.get("message").getAsString();
        alert.severity = json.get("severity").getAsString();
        alert.type = json.get("type").getAsString();
        items.add(alert);
      }
      Alerts result = new Alerts();
      result.items = items;
      return result;
    }

    /** Resolves a yyyy-MM-dd or relative date expression; 400 invalid otherwise. */
    private static LocalDate resolveDate(String expression, LocalDate today) throws IOException {
      if (expression == null) {
        throw invalid("Required parameter: startDate/endDate");
      }
      Matcher relative = RELATIVE_DATE.matcher(expression);
      if (relative.matches()) {
        LocalDate date = today;
        if (relative.group(1).equals("startOfMonth")) {
          date = date.withDayOfMonth(1);
        } else if (relative.group(1).equals("startOfYear")) {
          date = date.withDayOfYear(1);
        }
        Matcher offset = OFFSET.matcher(relative.group(2));
        while (offset.find()) {
          int amount = Integer.parseInt(offset.group(1).replace("+", ""));
          switch (offset.group(2)) {
            case "d":
              date = date.plusDays(amount);
              break;
            case "w":
              date = date.plusWeeks(amount);
              break;
            case "m":
              date = date.plusMonths(amount);
              break;
            default:
              date = date.plusYears(amount);
          }
        }
        return date;
      }
      try {
        return LocalDate.parse(expression);
      } catch (DateTimeParseException e) {
        throw invalid("Invalid value '" + expression + "'. Values must match the following regular"
            + " expression: 'yyyy-MM-dd' or a relative date.");
      }
    }

    private boolean isDimension(String name) {
      return dimensions.containsKey(name)
          || name.equals("DATE") || name.equals("WEEK") || name.equals("MONTH");
    }

    /** The cell of {@code dimension} for a row of {@code slice} dated {@code date}. */
    private String cell(String dimension, String[] slice, LocalDate date, LocalDate start) {
      switch (dimension) {
        case "DATE":
          return date.toString();
        case "WEEK":
          return start.plusDays(ChronoUnit.DAYS.between(start, date) / 7 * 7).toString();
        case "MONTH":
          return date.toString().substring(0, 7);
        default:
          return slice[dimensions.get(dimension)];
      }
    }

    AdsenseReportsGenerateResponse generate(String startDate, String endDate,
        List<String> dimensionList, List<String> metricList, List<String> sortList,
        List<String> filterList) throws IOException {
      LocalDate today = today();
      LocalDate start = resolveDate(startDate, today);
      LocalDate end = resolveDate(endDate, today);
      if (start.isAfter(end)) {
        throw invalid("Start date must be before end date.");
      }
      List<String> dims = dimensionList == null ? Collections.<String>emptyList() : dimensionList;
      List<String> metrics = metricList == null ? Collections.<String>emptyList() : metricList;
      for (String dimension : dims) {
        if (!isDimension(dimension)) {
          throw invalid("Invalid value '" + dimension + "' for dimension.");
        }
      }
      for (String metric : metrics) {
        if (!METRICS.containsKey(metric)) {
          throw invalid("Invalid value '" + metric + "' for metric.");
        }
      }
      List<String[]> filters = new ArrayList<>();
      if (filterList != null) {
        for (String filter : filterList) {
          Matcher matcher = FILTER.matcher(filter);
          if (!matcher.matches() || !isDimension(matcher.group(1))) {
            throw invalid("Invalid value '" + filter + "' for filter.");
          }
          filters.add(new String[] {matcher.group(1), matcher.group(2)});
        }
      }
      List<String> sorts = sortList == null ? Collections.<String>emptyList() : sortList;
      for (String sort : sorts) {
        String column = sort.replaceFirst("^[+-]", "");
        if (!dims.contains(column) && !metrics.contains(column)) {
          throw invalid("Invalid value '" + sort + "' for sort: not a column of the report.");
        }
      }

      // Keep the rows in range that match every filter; group them by their dimension cells.
      Map<List<String>, Sums> groups = new TreeMap<>(AdSenseData::compareCells);
      Sums totals = new Sums();
      for (int r = 0; r < counts.size(); r++) {
        long[] row = counts.get(r);
        LocalDate date = today.minusDays(row[0]);
        if (date.isBefore(start) || date.isAfter(end)) {
          continue;
        }
        String[] slice = slices.get((int) row[1]);
        boolean kept = true;
        for (String[] filter : filters) {
          kept &= cell(filter[0], slice, date, start).equals(filter[1]);
        }
        if (!kept) {
          continue;
        }
        List<String> key = new ArrayList<>();
        for (String dimension : dims) {
          key.add(cell(dimension, slice, date, start));
        }
        Sums sums = groups.get(key);
        if (sums == null) {
          sums = new Sums();
          groups.put(key, sums);
        }
        sums.add(row, earnings.get(r));
        totals.add(row, earnings.get(r));
      }

      List<List<String>> rows = new ArrayList<>();
      for (Map.Entry<List<String>, Sums> group : groups.entrySet()) {
        List<String> cells = new ArrayList<>(group.getKey());
        for (String metric : metrics) {
          cells.add(group.getValue().metric(metric));
        }
        rows.add(cells);
      }
      List<String> columns = new ArrayList<>(dims);
      columns.addAll(metrics);
      for (int s = sorts.size() - 1; s >= 0; s--) {
        final String sort = sorts.get(s);
        final int column = columns.indexOf(sort.replaceFirst("^[+-]", ""));
        final boolean numeric = column >= dims.size();
        Comparator<List<String>> order = (a, b) -> numeric
            ? new BigDecimal(a.get(column)).compareTo(new BigDecimal(b.get(column)))
            : a.get(column).compareTo(b.get(column));
        rows.sort(sort.startsWith("-") ? order.reversed() : order);
      }

      List<Headers> headers = new ArrayList<>();
      List<String> totalCells = new ArrayList<>();
      for (String dimension : dims) {
        headers.add(new Headers().setName(dimension).setType("DIMENSION"));
        totalCells.add("");
      }
      for (String metric : metrics) {
        String type = METRICS.get(metric);
        headers.add(new Headers().setName(metric).setType(type)
            .setCurrency(type.equals("METRIC_CURRENCY") ? currency : null));
        totalCells.add(totals.metric(metric));
      }
      return new AdsenseReportsGenerateResponse()
          .setHeaders(headers)
          .setRows(rows.isEmpty() ? null : rows)
          .setTotals(totalCells)
          .setStartDate(start.toString())
          .setEndDate(end.toString());
    }
  }

  private static int compareCells(List<String> a, List<String> b) {
    for (int i = 0; i < a.size(); i++) {
      int c = a.get(i).compareTo(b.get(i));
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }

  /** Sums of the five counts of a group of rows, and the metrics derived from them. */
  private static final class Sums {
    long pageViews;
    long adRequests;
    long matchedAdRequests;
    long clicks;
    BigDecimal earnings = BigDecimal.ZERO;

    void add(long[] row, BigDecimal rowEarnings) {
      pageViews += row[2];
      adRequests += row[3];
      matchedAdRequests += row[4];
      clicks += row[5];
      earnings = earnings.add(rowEarnings);
    }

    /** Counts as integers, currency metrics with 2 decimals, ratios as fractions with 4. */
    String metric(String name) {
      BigDecimal thousand = BigDecimal.valueOf(1000);
      switch (name) {
        case "EARNINGS":
          return earnings.setScale(2, RoundingMode.HALF_UP).toPlainString();
        case "PAGE_VIEWS":
          return Long.toString(pageViews);
        case "AD_REQUESTS":
          return Long.toString(adRequests);
        case "MATCHED_AD_REQUESTS":
          return Long.toString(matchedAdRequests);
        case "CLICKS":
          return Long.toString(clicks);
        case "PAGE_VIEWS_CTR":
          return ratio(BigDecimal.valueOf(clicks), pageViews, 4);
        case "MATCHED_AD_REQUESTS_CTR":
          return ratio(BigDecimal.valueOf(clicks), matchedAdRequests, 4);
        case "COST_PER_CLICK":
          return ratio(earnings, clicks, 2);
        case "PAGE_VIEWS_RPM":
          return ratio(earnings.multiply(thousand), pageViews, 2);
        case "MATCHED_AD_REQUESTS_RPM":
          return ratio(earnings.multiply(thousand), matchedAdRequests, 2);
        default: // AD_REQUESTS_COVERAGE
          return ratio(BigDecimal.valueOf(matchedAdRequests), adRequests, 4);
      }
    }

    private static String ratio(BigDecimal numerator, long denominator, int scale) {
      return denominator == 0
          ? BigDecimal.ZERO.setScale(scale).toPlainString()
          : numerator.divide(BigDecimal.valueOf(denominator), scale, RoundingMode.HALF_UP)
              .toPlainString();
    }
  }
}
