package com.google.android.apps.ads.publisher.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.apps.ads.publisher.content.database.AlertsTable;
import unnamed.AccountMetadataTable;
import unnamed.NamedTable;

/**
 * Factory used for instantiating cursor loaders.
 */

public class LoadersFactory {
  /**
   * Returns a {@link Loader} for the given {@code uri}.
   */
  public static Loader<Cursor> getReportsLoader(Context context, Uri uri) {
    // Every report loader id from ContentLoaderManager comes through here with NamedTable's
    // columns.
    return createLoader(context, uri, NamedTable.PROJECTION);
  }

  /**
   * Returns a {@link Loader} for the given {@code uri}.
   */
  public static Loader<Cursor> getAlertsLoader(Context context, Uri uri) {
    return createLoader(context, uri, AlertsTable.PROJECTION);
  }

  /**
   * Returns a {@link Loader} for the given {@code uri}.
   */
  public static Loader<Cursor> getMetadataLoader(Context context, Uri uri) {
    return createLoader(context, uri, AccountMetadataTable.COLUMNS);
  }


  /**
   * Returns a {@link CursorLoader} for the given {@code uri} and {@code projection}.
   */
  private static CursorLoader createLoader(Context context, Uri uri, String[] projection) {
    // With no selection, arguments or sort order, the loader reads everything the URI returns in
    // the provider's default order.
    return new CursorLoader(context, uri, projection, null, null, null);
  }
}
