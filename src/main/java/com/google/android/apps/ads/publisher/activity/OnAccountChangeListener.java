package com.google.android.apps.ads.publisher.activity;

/**
 * A visitor/observer for the OnAccountChanged event.
 */
public interface OnAccountChangeListener {

  /**
   * Called with the newly selected account after the account changes.
   */
  public void onAccountChange(String newAccount);
}
