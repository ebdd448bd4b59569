/*
 * Models one JSON record with six string keys: ad client id, ad unit id, base type, id, kind and
 * sub type. The parser binds each @Key field by name, and unknown keys fall into the inherited
 * map. It appears as the element type of the items list in Recommendations. Setters return this so
 * that a record can be built in one chain.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

@SuppressWarnings("javadoc")
public final class Recommendation extends GenericJson {

  /**
   * All six fields start as null. A getter returns null for any key missing from the parsed JSON.
   */
  @Key @SuppressWarnings("hiding")
  private String adClientId;

  public String getAdClientId() {
    return adClientId;
  }

  public Recommendation setAdClientId(String adClientId) {
    this.adClientId = adClientId;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String adUnitId;

  public String getAdUnitId() {
    return adUnitId;
  }

  public Recommendation setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String baseType;

  public String getBaseType() {
    return baseType;
  }

  public Recommendation setBaseType(String baseType) {
    this.baseType = baseType;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String id;

  public String getId() {
    return id;
  }

  public Recommendation setId(String id) {
    this.id = id;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String kind;

  public String getKind() {
    return kind;
  }

  public Recommendation setKind(String kind) {
    this.kind = kind;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String subType;

  public String getSubType() {
    return subType;
  }

  public Recommendation setSubType(String subType) {
    this.subType = subType;
    return this;
  }

  /**
   * Accepts any key name. A declared key sets its field, and an unknown key is stored in the map.
   * The cast keeps chaining typed as Recommendation.
   */
  @Override
  public Recommendation set(String fieldName, Object value) {
    return (Recommendation) super.set(fieldName, value);
  }

  @Override
  public Recommendation clone() {
    return (Recommendation) super.clone();
  }

}
