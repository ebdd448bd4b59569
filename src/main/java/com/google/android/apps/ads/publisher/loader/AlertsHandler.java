package com.google.android.apps.ads.publisher.loader;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.api.ViewableAlert;
import com.google.android.apps.ads.publisher.content.database.AlertsTable;
import com.google.android.apps.ads.publisher.util.JsonHandler;
import com.google.api.services.adsense.model.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles reading of {@link Alert}s from a {@link Cursor}.
 */

public class AlertsHandler {
  /**
   * Returns a list of {@link ViewableAlert}s for the given {@link Cursor}.
   *
   * @param cursor The cursor to read from
   * @return A list of {@link ViewableAlert}s representing the contents of the {@link Cursor}
   */
  public static List<ViewableAlert> getAlerts(Cursor cursor) {
    // A null cursor yields null rather than an empty list. An empty cursor yields an empty list.
    if (cursor == null) {
      return null;
    }

    JsonHandler<Alert> alertHandler = new JsonHandler<Alert>();
    // Both columns must be in the cursor's projection; otherwise getColumnIndex returns -1.
    int jsonColumnIndex = cursor.getColumnIndex(AlertsTable.Column.JSON.toString());
    int viewedColumnIndex = cursor.getColumnIndex(AlertsTable.Column.VIEWED.toString());
    List<ViewableAlert> alerts = new ArrayList<ViewableAlert>();
    // This moves the cursor from its first row and leaves it after the last, so a caller reusing
    // it must reposition it.
    for (cursor.moveToFirst(); ! cursor.isAfterLast(); cursor.moveToNext()) {
      Alert alert = new Alert();
      alertHandler.populateMap(alert, cursor.getString(jsonColumnIndex));
      // Any nonzero VIEWED value counts as viewed.
      boolean wasViewed = cursor.getInt(viewedColumnIndex) != 0;
      alerts.add(new ViewableAlert(alert, wasViewed));
    }

    return alerts;
  }
}
