// Stand-in for the AdSense Management API client library's Alert model
// (com.google.api.services.adsense.model.Alert): the fields the app reads, as @Key fields of a
// GenericJson. Filled by the in-process AdSense stand-in.
package com.google.api.services.adsense.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class Alert extends GenericJson {
  @Key public String id;

  @Key public Boolean isDismissible;

  @Key public String kind;

  @Key public String message;

  /** SEVERE, WARNING or INFO. */
  @Key public String severity;

  @Key public String type;
}
