package com.google.android.apps.ads.publisher.api;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Interface that should be implemented by all results that can be processed for
 * display by the application.
 */
public interface DisplayableResult extends Serializable {

  /**
   * The shown reports return null here when their cursor had no rows.
   */
  public LocalDateTime getTimestamp();
}
