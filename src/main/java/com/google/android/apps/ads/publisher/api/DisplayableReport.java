package com.google.android.apps.ads.publisher.api;

import java.io.Serializable;

/**
 * Superclass for reports displayable to the UI.
 */
public abstract class DisplayableReport implements Serializable {
  private boolean dataAvailable;
  private boolean hasEarnings;

  /**
   * Whether data for this report is present.
   */
  public boolean isDataAvailable() {
    return dataAvailable;
  }

  /**
   * Whether data for this report is present but has no earnings.
   */
  public boolean hasNoEarnings() {
    // Non-short-circuit & gives the same result as &&; true only when data is available, so it
    // never signals missing data.
    return dataAvailable & !hasEarnings;
  }

  protected void setIsDataAvailable(boolean dataAvailable) {
    this.dataAvailable = dataAvailable;
  }

  protected void setHasEarnings(boolean hasEarnings) {
    this.hasEarnings = hasEarnings;
  }
}
