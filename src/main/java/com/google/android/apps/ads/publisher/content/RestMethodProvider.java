/*
 * Builds a RestMethod with a new ApiClientsMap on each call; clients still persist across calls
 * because that map keeps them in a static field.
 */
package com.google.android.apps.ads.publisher.content;

import android.content.Context;

import com.google.android.apps.ads.publisher.content.database.DatabaseHelper;

/**
 * Provides an instance of {@link RestMethod}.
 */
public class RestMethodProvider {
  public RestMethod getRestMethod(Context context, DatabaseHelper dbHelper) {
    return new RestMethod(context, dbHelper, new ApiClientsMap());
  }
}
