/*
 * Models a JSON record with the string keys creativeId, id and kind, bound by field name through
 * @Key. Unknown keys go to the inherited map, and setters return this so that calls can chain.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class CreativeBlock extends GenericJson {

  @Key private String creativeId;

  public String getCreativeId() {
    return creativeId;
  }

  public CreativeBlock setCreativeId(String creativeId) {
    this.creativeId = creativeId;
    return this;
  }

  @Key private String id;

  public String getId() {
    return id;
  }

  public CreativeBlock setId(String id) {
    this.id = id;
    return this;
  }

  @Key private String kind;

  public String getKind() {
    return kind;
  }

  public CreativeBlock setKind(String kind) {
    this.kind = kind;
    return this;
  }

  /**
   * Narrows the inherited return type so that chained calls after a generic set stay typed as
   * CreativeBlock.
   */
  @Override
  public CreativeBlock set(
      String fieldName,
      Object value) {
    return (CreativeBlock) super.set(fieldName, value);
  }

  @Override
  public CreativeBlock clone() {
    return (CreativeBlock) super.clone();
  }
}
