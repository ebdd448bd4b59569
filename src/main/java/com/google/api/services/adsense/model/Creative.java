/*
 * Models a JSON record with thirteen top-level keys, two of which are nested objects, AdNetworkTag
 * and DirectDeal. Both nested types are declared as static inner classes that extend the same
 * generic JSON base. The parser walks the record and builds each nested type from its matching
 * sub-object, while list keys become lists of strings. Three fields are marked @JsonString and are
 * written as quoted numbers. Every setter returns this, so a whole record can be built in one
 * chained expression.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

public final class Creative extends GenericJson {
  /**
   * Nested object with two string keys. It is null on the outer record when that record has no
   * adNetworkTag key.
   */
  public static final class AdNetworkTag extends GenericJson {

    @Key private String networkName;

    public String getNetworkName() {
      return networkName;
    }

    public AdNetworkTag setNetworkName(String networkName) {
      this.networkName = networkName;
      return this;
    }

    @Key private String tagName;

    public String getTagName() {
      return tagName;
    }

    public AdNetworkTag setTagName(String tagName) {
      this.tagName = tagName;
      return this;
    }

    @Override
    public AdNetworkTag set(
        String fieldName,
        Object value) {
      return (AdNetworkTag) super.set(fieldName, value);
    }

    @Override
    public AdNetworkTag clone() {
      return (AdNetworkTag) super.clone();
    }
  }

  /**
   * Nested object that pairs a currency string with a cost and an id. Both of those are longs sent
   * as JSON strings.
   */
  public static final class DirectDeal extends GenericJson {

    @Key private String costCurrency;

    public String getCostCurrency() {
      return costCurrency;
    }

    public DirectDeal setCostCurrency(String costCurrency) {
      this.costCurrency = costCurrency;
      return this;
    }

    @Key @JsonString private Long costMicros;

    public Long getCostMicros() {
      return costMicros;
    }

    public DirectDeal setCostMicros(Long costMicros) {
      this.costMicros = costMicros;
      return this;
    }

    /**
     * Sent as a quoted string like the cost, so the Long value survives JSON readers that lose
     * precision above 2^53.
     */
    @Key @JsonString private Long id;

    public Long getId() {
      return id;
    }

    public DirectDeal setId(Long id) {
      this.id = id;
      return this;
    }

    @Override
    public DirectDeal set(
        String fieldName,
        Object value) {
      return (DirectDeal) super.set(fieldName, value);
    }

    @Override
    public DirectDeal clone() {
      return (DirectDeal) super.clone();
    }
  }

  @Key private String adClientId;

  public String getAdClientId() {
    return adClientId;
  }

  public Creative setAdClientId(String adClientId) {
    this.adClientId = adClientId;
    return this;
  }

  /**
   * Filled as an AdNetworkTag instance when the JSON has this key as an object. If the key is
   * absent, the field stays null.
   */
  @Key private AdNetworkTag adNetworkTag;

  public AdNetworkTag getAdNetworkTag() {
    return adNetworkTag;
  }

  public Creative setAdNetworkTag(AdNetworkTag adNetworkTag) {
    this.adNetworkTag = adNetworkTag;
    return this;
  }

  @Key private String adSource;

  public String getAdSource() {
    return adSource;
  }

  public Creative setAdSource(String adSource) {
    this.adSource = adSource;
    return this;
  }

  /**
   * A JSON array of strings maps to this list. It is null when the key is absent, which is not the
   * same as an empty array.
   */
  @Key private List<String> advertiserNames;

  public List<String> getAdvertiserNames() {
    return advertiserNames;
  }

  public Creative setAdvertiserNames(List<String> advertiserNames) {
    this.advertiserNames = advertiserNames;
    return this;
  }

  @Key private String agencyName;

  public String getAgencyName() {
    return agencyName;
  }

  public Creative setAgencyName(String agencyName) {
    this.agencyName = agencyName;
    return this;
  }

  @Key private String buyerNetworkName;

  public String getBuyerNetworkName() {
    return buyerNetworkName;
  }

  public Creative setBuyerNetworkName(String buyerNetworkName) {
    this.buyerNetworkName = buyerNetworkName;
    return this;
  }

  @Key private String clickThroughUrl;

  public String getClickThroughUrl() {
    return clickThroughUrl;
  }

  public Creative setClickThroughUrl(String clickThroughUrl) {
    this.clickThroughUrl = clickThroughUrl;
    return this;
  }

  @Key private List<String> destinationUrls;

  public List<String> getDestinationUrls() {
    return destinationUrls;
  }

  public Creative setDestinationUrls(List<String> destinationUrls) {
    this.destinationUrls = destinationUrls;
    return this;
  }

  @Key private DirectDeal directDeal;

  public DirectDeal getDirectDeal() {
    return directDeal;
  }

  public Creative setDirectDeal(DirectDeal directDeal) {
    this.directDeal = directDeal;
    return this;
  }

  @Key private String format;

  public String getFormat() {
    return format;
  }

  public Creative setFormat(String format) {
    this.format = format;
    return this;
  }

  @Key private String id;

  public String getId() {
    return id;
  }

  public Creative setId(String id) {
    this.id = id;
    return this;
  }

  @Key @JsonString private Long impressionTimeUSec;

  public Long getImpressionTimeUSec() {
    return impressionTimeUSec;
  }

  public Creative setImpressionTimeUSec(Long impressionTimeUSec) {
    this.impressionTimeUSec = impressionTimeUSec;
    return this;
  }

  @Key private String kind;

  public String getKind() {
    return kind;
  }

  public Creative setKind(String kind) {
    this.kind = kind;
    return this;
  }

  @Key private String referenceId;

  public String getReferenceId() {
    return referenceId;
  }

  public Creative setReferenceId(String referenceId) {
    this.referenceId = referenceId;
    return this;
  }

  @Key private String targetingType;

  public String getTargetingType() {
    return targetingType;
  }

  public Creative setTargetingType(String targetingType) {
    this.targetingType = targetingType;
    return this;
  }

  @Key private String visibleUrl;

  public String getVisibleUrl() {
    return visibleUrl;
  }

  public Creative setVisibleUrl(String visibleUrl) {
    this.visibleUrl = visibleUrl;
    return this;
  }

  /**
   * Works for both declared and unknown keys. The cast only narrows the return type so that
   * chaining continues on Creative.
   */
  @Override
  public Creative set(
      String fieldName,
      Object value) {
    return (Creative) super.set(fieldName, value);
  }

  /**
   * The cast holds because the inherited clone creates an object of this same runtime class.
   */
  @Override
  public Creative clone() {
    return (Creative) super.clone();
  }
}
