/*
 * Guava Function that pulls the currency code from a report response header, trimming it, or
 * giving null when the code is null or empty.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse;
import com.google.common.base.Function;
import com.google.common.base.Strings;

public final class ResponseHeaderToCurrencyFunction
    implements Function<AdsenseReportsGenerateResponse.Headers, String> {
  @Override
  public String apply(AdsenseReportsGenerateResponse.Headers header) {
    return Strings.isNullOrEmpty(header.getCurrency()) ? null : header.getCurrency().trim();
  }
}
