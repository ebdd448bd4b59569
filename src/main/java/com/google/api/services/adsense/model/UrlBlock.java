/*
 * Models a JSON record with the string keys id, kind and url, bound by field name through @Key.
 * Setters return this.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class UrlBlock extends GenericJson {

  @Key private String id;

  public String getId() {
    return id;
  }

  public UrlBlock setId(String id) {
    this.id = id;
    return this;
  }

  @Key private String kind;

  public String getKind() {
    return kind;
  }

  public UrlBlock setKind(String kind) {
    this.kind = kind;
    return this;
  }

  @Key private String url;

  public String getUrl() {
    return url;
  }

  public UrlBlock setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * The cast only narrows the inherited return type so that chained calls stay on UrlBlock.
   */
  @Override
  public UrlBlock set(
      String fieldName,
      Object value) {
    return (UrlBlock) super.set(fieldName, value);
  }

  @Override
  public UrlBlock clone() {
    return (UrlBlock) super.clone();
  }
}
