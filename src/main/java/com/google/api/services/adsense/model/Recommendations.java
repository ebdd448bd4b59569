/*
 * Models a list response, an items array of Recommendation records plus a kind string. The static
 * block calls Data.nullOf for Recommendation when the class loads, before any parsing.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

@SuppressWarnings("javadoc")
public final class Recommendations extends GenericJson {

  static {
    // Registers the null placeholder for Recommendation so list entries can be parsed.
    Data.nullOf(Recommendation.class);
  }

  /**
   * It is null when the response has no items key, so iterating it needs a null check first.
   */
  @Key @SuppressWarnings("hiding")
  private List<Recommendation> items;

  public List<Recommendation> getItems() {
    return items;
  }

  public Recommendations setItems(List<Recommendation> items) {
    this.items = items;
    return this;
  }

  @Key @SuppressWarnings("hiding")
  private String kind;

  public String getKind() {
    return kind;
  }

  public Recommendations setKind(String kind) {
    this.kind = kind;
    return this;
  }

  @Override
  public Recommendations set(String fieldName, Object value) {
    return (Recommendations) super.set(fieldName, value);
  }

  @Override
  public Recommendations clone() {
    return (Recommendations) super.clone();
  }

}
