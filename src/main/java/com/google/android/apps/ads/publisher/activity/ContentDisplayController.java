/*
 * Contract a content fragment uses to show loaded cursor data, clear it, supply its inflater and
 * name the URIs to load.
 */
package com.google.android.apps.ads.publisher.activity;

import android.database.Cursor;
import android.net.Uri;

public interface ContentDisplayController {
  void displayContent(Cursor data);

  void clearContent();

  ContentViewAdapter getViewAdapter();

  Uri[] getContentUris();
}
