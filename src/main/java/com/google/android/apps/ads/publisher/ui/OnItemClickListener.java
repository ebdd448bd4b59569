package com.google.android.apps.ads.publisher.ui;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in a user interface element
 * is clicked.
 */
public interface OnItemClickListener {
  /**
   * Occurs when the {@code item} is clicked.
   *
   * @param item the data item bound to the clicked view
   */
  public void onItemClick(Object item);
}
