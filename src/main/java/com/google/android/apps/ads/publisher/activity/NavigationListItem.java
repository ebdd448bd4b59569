package com.google.android.apps.ads.publisher.activity;

/**
 * An individual item (row) in the navigation list.
 */
public interface NavigationListItem {

  /**
   * Called when the item has been selected by the user.
   */
  public void onSelection();

  /**
   * Gets this item's placement relative to the divider in the list.
   */
  public boolean isUnderDivider();

  /**
   * Gets the resource ID of the icon to associate with this item.
   */
  public int getIconResId();

  /**
   * Gets the resource ID of the string to display for this item.
   */
  public int getLabelResId();

  /**
   * Gets the screen name for this item that can be logged for analytics.
   */
  public String getScreenName();
}
