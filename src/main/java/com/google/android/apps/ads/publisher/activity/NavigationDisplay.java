/*
 * Pairs a required key with an optional label for one navigation entry. Equality and hash code
 * depend only on the key, so lists can be searched with an instance whose label is null. toString
 * returns the label, which is the text shown for the entry.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.common.base.Preconditions;

/**
 * Contains the unique key used to save the date range and any additional fields available to be
 * display
 */
public class NavigationDisplay {

  private final String mKey;
  private final String mLabel;

  public NavigationDisplay(String key, String label) {
    // A null key throws NullPointerException here, which keeps equals and hashCode free of null
    // checks.
    mKey = Preconditions.checkNotNull(key);
    mLabel = label;
  }

  @Override
  public String toString() {
    // Returns null when the entry was created without a label.
    return mLabel;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    NavigationDisplay details = (NavigationDisplay) object;

    if (!mKey.equals(details.getKey())) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return mKey.hashCode();
  }

  public String getKey() {
    return mKey;
  }

  public String getLabel() {
    return mLabel;
  }

}
