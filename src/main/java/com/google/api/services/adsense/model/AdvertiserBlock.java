/*
 * Models one JSON record with three string keys, advertiser, id and kind. The client's JSON parser
 * fills each @Key field from the JSON key of the same name. Any other key in the record goes into
 * the inherited generic map. Setters return this same instance so that calls can chain.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class AdvertiserBlock extends GenericJson {

  /**
   * Stays null until it is parsed from a response or set, so callers must handle a null return
   * from the getter.
   */
  @Key private String advertiser;

  public String getAdvertiser() {
    return advertiser;
  }

  public AdvertiserBlock setAdvertiser(String advertiser) {
    this.advertiser = advertiser;
    return this;
  }

  @Key private String id;

  public String getId() {
    return id;
  }

  public AdvertiserBlock setId(String id) {
    this.id = id;
    return this;
  }

  @Key private String kind;

  public String getKind() {
    return kind;
  }

  public AdvertiserBlock setKind(String kind) {
    this.kind = kind;
    return this;
  }

  @Override
  public AdvertiserBlock set(
      String fieldName,
      Object value) {
    return (AdvertiserBlock) super.set(fieldName, value);
  }

  @Override
  public AdvertiserBlock clone() {
    return (AdvertiserBlock) super.clone();
  }
}
