package com.google.android.apps.ads.publisher.loader;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.api.ContentHandler;
import com.google.android.apps.ads.publisher.api.OverviewItem;

/**
 * Converts an overview {@link Cursor} to an {@link OverviewItem}.
 */
public class OverviewReportHandler implements ContentHandler<OverviewItem> {
  @Override
  public OverviewItem handle(Cursor cursor) {
    // Builds a new OverviewItem from the given cursor on every call, so no instance is shared
    // between calls.
    return new OverviewItem(cursor);
  }
}
