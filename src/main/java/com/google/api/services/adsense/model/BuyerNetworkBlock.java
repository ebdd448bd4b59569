/*
 * Models one JSON record with the string keys creativeId, id and kind. The parser binds each @Key
 * field by its name, and any unknown key lands in the inherited map. Each setter returns this so
 * that setting several keys can be chained in one expression.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class BuyerNetworkBlock extends GenericJson {

  @Key private String creativeId;

  public String getCreativeId() {
    return creativeId;
  }

  public BuyerNetworkBlock setCreativeId(String creativeId) {
    this.creativeId = creativeId;
    return this;
  }

  @Key private String id;

  public String getId() {
    return id;
  }

  public BuyerNetworkBlock setId(String id) {
    this.id = id;
    return this;
  }

  @Key private String kind;

  public String getKind() {
    return kind;
  }

  public BuyerNetworkBlock setKind(String kind) {
    this.kind = kind;
    return this;
  }

  /**
   * Casts the inherited result so that a chain through the generic setter keeps this concrete
   * type, whether the key is declared or unknown.
   */
  @Override
  public BuyerNetworkBlock set(
      String fieldName,
      Object value) {
    return (BuyerNetworkBlock) super.set(fieldName, value);
  }

  @Override
  public BuyerNetworkBlock clone() {
    return (BuyerNetworkBlock) super.clone();
  }
}
