/*
 * Models one JSON record holding a list of Creative records, a kind string, two CPM amounts and a
 * rule string. The static block runs once when the class loads and calls Data.nullOf for Creative,
 * before any instance is parsed. Both CPM fields are longs quoted in JSON. Setters return this so
 * that calls chain.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

@SuppressWarnings("javadoc")
public final class PassbackChainAd extends GenericJson {

  static {
    // Registers the null placeholder for Creative so list entries can be parsed.
    Data.nullOf(Creative.class);
  }

  /**
   * Each array element is parsed into a Creative, including its nested tag and deal objects.
   */
  @Key @SuppressWarnings("hiding")
  private List<Creative> creatives;

  public List<Creative> getCreatives() {
    return creatives;
  }

  public PassbackChainAd setCreatives(List<Creative> creatives) {
    this.creatives = creatives;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String kind;

  public String getKind() {
    return kind;
  }

  public PassbackChainAd setKind(String kind) {
    this.kind = kind;
    return this;
  }

  /**
   * Quoted in JSON, so "2500000" parses to 2500000L. Read as micros of a USD CPM, that value is
   * 2.5 USD per thousand impressions.
   */
  @Key @JsonString @SuppressWarnings("hiding")
  private Long winnerCpmBidUsdMicros;

  public Long getWinnerCpmBidUsdMicros() {
    return winnerCpmBidUsdMicros;
  }

  public PassbackChainAd setWinnerCpmBidUsdMicros(Long winnerCpmBidUsdMicros) {
    this.winnerCpmBidUsdMicros = winnerCpmBidUsdMicros;
    return this;
  }

  /**
   * Uses the same quoted-long encoding and micro scale as the bid field above. It is null when the
   * key is absent.
   */
  @Key @JsonString @SuppressWarnings("hiding")
  private Long winnerCpmPaidUsdMicros;

  public Long getWinnerCpmPaidUsdMicros() {
    return winnerCpmPaidUsdMicros;
  }

  public PassbackChainAd setWinnerCpmPaidUsdMicros(Long winnerCpmPaidUsdMicros) {
    this.winnerCpmPaidUsdMicros = winnerCpmPaidUsdMicros;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String winningAdxRule;

  public String getWinningAdxRule() {
    return winningAdxRule;
  }

  public PassbackChainAd setWinningAdxRule(String winningAdxRule) {
    this.winningAdxRule = winningAdxRule;
    return this;
  }

  @Override
  public PassbackChainAd set(String fieldName, Object value) {
    return (PassbackChainAd) super.set(fieldName, value);
  }

  @Override
  public PassbackChainAd clone() {
    return (PassbackChainAd) super.clone();
  }

}
