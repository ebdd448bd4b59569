/*
 * Wraps one AdSense report response as an immutable, serializable list of (name, earnings) pairs
 * for a date period and locale. The constructor reads each row by position: column 0 is the id,
 * column 1 the display name, column 2 the earnings. It keeps the ids in row order and two maps
 * keyed by id, and it takes the one currency named in the response headers. Iteration walks the
 * ids in response order, so the row order of the report is the order callers see.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Pair;

import com.google.android.apps.ads.publisher.util.DatePeriod;
import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Predicates;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The earnings from the top channels during a particular period.
 */
public class AggregatedEarningsSummary implements Serializable,
                                                  LocalizedEarningsSummary {

  private static final long serialVersionUID = -1494585714810451747L;

  /**
   * Each dimension list is id first and name second, and each metric list adds earnings third; the
   * extractors below read columns 0, 1 and 2 by position, so the order here must match them.
   */
  public static final ImmutableList<String> URL_CHANNEL_DIMENSIONS =
      ImmutableList.of("URL_CHANNEL_ID", "URL_CHANNEL_NAME");
  public static final ImmutableList<String> URL_CHANNEL_METRICS =
      ImmutableList.of("EARNINGS");

  public static final ImmutableList<String> CUSTOM_CHANNEL_DIMENSIONS =
      ImmutableList.of("CUSTOM_CHANNEL_ID", "CUSTOM_CHANNEL_NAME");
  public static final ImmutableList<String> CUSTOM_CHANNEL_METRICS =
      ImmutableList.of("EARNINGS");

  public static final ImmutableList<String> AD_UNIT_DIMENSIONS =
      ImmutableList.of("AD_UNIT_ID", "AD_UNIT_NAME");
  public static final ImmutableList<String> AD_UNIT_METRICS =
      ImmutableList.of("EARNINGS");

  /**
   * The domain name fills both the id and the name column, so a site's code and its displayed name
   * are the same value.
   */
  public static final ImmutableList<String> DOMAIN_DIMENSIONS =
      ImmutableList.of("DOMAIN_NAME", "DOMAIN_NAME");
  public static final ImmutableList<String> DOMAIN_METRICS =
      ImmutableList.of("EARNINGS");

  /**
   * Applied to every response header; the constructor drops null results before choosing a
   * currency.
   */
  private static final Function<AdsenseReportsGenerateResponse.Headers,String> CURRENCY_EXTRACTOR =
      new ResponseHeaderToCurrencyFunction();

  /**
   * Extract the first row element.
   */
  private static final StringColumnValueParser CODE_EXTRACTOR =
      new StringColumnValueParser(0);

  /**
   * Extract the second row element - a name of a channel.
   */
  private static final StringColumnValueParser NAME_EXTRACTOR =
      new StringColumnValueParser(1);

  /**
   * Extract the third row element - earnings.
   */
  private static final DoubleColumnValueParser EARNINGS_EXTRACTOR =
      new DoubleColumnValueParser(2);

  /**
   * Set when the object is built, so it records when the response was wrapped; equals and hashCode
   * ignore it.
   */
  private final long timestamp = System.currentTimeMillis();
  private final Locale locale;
  private final DatePeriod datePeriod;
  private final List<String> orderedCodes;
  private final Currency responseCurrency;
  private final Map<String, String> channelNames;
  private final Map<String, Double> channelEarnings;

  public AggregatedEarningsSummary(Locale locale, DatePeriod datePeriod,
      AdsenseReportsGenerateResponse response) {
    this.locale = locale;
    this.datePeriod = datePeriod;
    // A response with no rows yields an empty summary whose iterator ends at once.
    List<List<String>> rows = response.getRows() != null ?
        response.getRows() : Collections.<List<String>>emptyList();
    // copyOf forces the lazy transformed view, so each id is parsed once and the stored list is
    // serializable. An empty id cell becomes null, which copyOf rejects with a
    // NullPointerException.
    orderedCodes =
        ImmutableList.copyOf(Lists.transform(rows, CODE_EXTRACTOR));
    // uniqueIndex throws IllegalArgumentException if two rows share an id, so duplicate ids abort
    // construction rather than one row replacing another.
    Map<String, List<String>> rowsByChannelCode =
        Maps.uniqueIndex(rows, CODE_EXTRACTOR);
    // Repeated currency codes collapse in the set. With no currency found this falls back to USD,
    // and with two distinct codes getOnlyElement throws. Example: headers yielding null, EUR, EUR
    // give the set {EUR}, so EUR.
    responseCurrency = Currency.getInstance(
        Iterables.getOnlyElement(ImmutableSet.copyOf(Iterables.filter(
                Iterables.transform(response.getHeaders(), CURRENCY_EXTRACTOR),
                Predicates.notNull())),
            "USD"));
    // An empty name cell becomes null and ImmutableMap rejects null values; an empty earnings cell
    // instead becomes 0.0.
    channelNames = ImmutableMap.copyOf(
        Maps.transformValues(rowsByChannelCode, NAME_EXTRACTOR));
    channelEarnings = ImmutableMap.copyOf(
        Maps.transformValues(rowsByChannelCode, EARNINGS_EXTRACTOR));
  }

  /**
   * Returns the time when this summary was fetched.
   */
  public long getTimestamp() {
    return timestamp;
  }

  /**
   * Returns the period covered by this summary.
   */
  public DatePeriod getDatePeriod() {
    return datePeriod;
  }

  @Override public Currency getCurrency() {
    return responseCurrency;
  }

  @Override public Locale getLocale() {
    return locale;
  }

  /**
   * Each call starts a new pass over the ids and looks up name and earnings by id for each step.
   */
  @Override public Iterator<Pair<String, Double>> iterator() {
    final Iterator<String> codeIterator = orderedCodes.iterator();
    return new AbstractIterator<Pair<String,Double>>() {
      @Override protected Pair<String, Double> computeNext() {
        Pair<String, Double> result;
        if (!codeIterator.hasNext()) {
          result = endOfData();
        } else {
          String code = codeIterator.next();
          result = Pair.create(
              channelNames.get(code), channelEarnings.get(code));
        }
        return result;
      }
    };
  }

  /**
   * Two summaries with the same locale, currency and period are equal even when their earnings
   * differ.
   */
  @Override public int hashCode() {
    return Objects.hashCode(locale, responseCurrency, datePeriod);
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    AggregatedEarningsSummary other = (AggregatedEarningsSummary) obj;
    return Objects.equal(locale, other.locale)
      && Objects.equal(responseCurrency, other.responseCurrency)
      && Objects.equal(datePeriod, other.datePeriod);
  }

  @Override public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("responseCurrency", responseCurrency)
        .add("locale", locale)
        .add("datePeriod", datePeriod)
        .toString();
  }
}
