// Stand-in for the AdSense Management API client library's Account model
// (com.google.api.services.adsense.model.Account): the fields the app reads, as @Key fields of a
// GenericJson. Filled by the in-process AdSense stand-in.
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class Account extends GenericJson {
  @Key public String id;

  @Key public String kind;

  @Key public String name;

  @Key public Boolean premium;

  @Key public String timezone;

  /** Start of the creation day, in milliseconds since the epoch. */
  @Key("creation_time") public Long creationTime;
}
