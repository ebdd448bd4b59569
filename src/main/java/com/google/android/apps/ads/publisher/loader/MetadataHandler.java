package com.google.android.apps.ads.publisher.loader;

import android.database.Cursor;

import unnamed.MetadataColumn;
import com.google.android.apps.ads.publisher.util.JsonHandler;
import com.google.api.services.adsense.model.Account;

/**
 * Handles reading of an account from a {@link Cursor}.
 */

public class MetadataHandler {
  /**
   * Retrieves account details from the first row of an Account cursor object.
   */
  public static Account getAccount(Cursor cursor) {
    // The result is null for a null cursor or one with no rows. Only the first row is read.
    Account account = null;
    if (cursor != null) {
      JsonHandler<Account> accountHandler =
          new JsonHandler<com.google.api.services.adsense.model.Account>();
      // The return value of moveToFirst is not checked; isAfterLast catches the empty cursor.
      cursor.moveToFirst();
      if (! cursor.isAfterLast()) {
        account = new com.google.api.services.adsense.model.Account();
        // The JSON column must be in the cursor's projection.
        accountHandler.populateMap(account, cursor.getString(cursor.getColumnIndex(
            MetadataColumn.JSON.toString())));
      }
    }
    return account;
  }
}
