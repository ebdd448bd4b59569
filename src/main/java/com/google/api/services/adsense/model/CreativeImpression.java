/*
 * Models a JSON record holding an anonymity flag, a kind string and a list of PassbackChainAd
 * records. The parser builds each list entry as a PassbackChainAd from its own sub-object.
 */
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class CreativeImpression extends GenericJson {

  /**
   * A boxed Boolean gives three states, true, false, and null when the key is absent. Unboxing it
   * without a null check can throw.
   */
  @Key private Boolean isAnonymous;

  public Boolean getIsAnonymous() {
    return isAnonymous;
  }

  public CreativeImpression setIsAnonymous(Boolean isAnonymous) {
    this.isAnonymous = isAnonymous;
    return this;
  }

  @Key private String kind;

  public String getKind() {
    return kind;
  }

  public CreativeImpression setKind(String kind) {
    this.kind = kind;
    return this;
  }

  /**
   * Order follows the JSON array. Each element is a full PassbackChainAd with its own creatives
   * list.
   */
  @Key private List<PassbackChainAd> passbackChainAds;

  public List<PassbackChainAd> getPassbackChainAds() {
    return passbackChainAds;
  }

  public CreativeImpression setPassbackChainAds(List<PassbackChainAd> passbackChainAds) {
    this.passbackChainAds = passbackChainAds;
    return this;
  }

  @Override
  public CreativeImpression set(
      String fieldName,
      Object value) {
    return (CreativeImpression) super.set(fieldName, value);
  }

  @Override
  public CreativeImpression clone() {
    return (CreativeImpression) super.clone();
  }
}
