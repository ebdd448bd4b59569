package com.google.android.apps.ads.publisher.loader;

import android.database.Cursor;

import com.google.android.apps.ads.publisher.api.AggregatedSummaryReport;
import com.google.android.apps.ads.publisher.api.ContentHandler;

/**
 * Converts a top list {@link Cursor} to an {@link AggregatedSummaryReport}.
 */
public class TopListReportHandler implements ContentHandler<AggregatedSummaryReport> {
  @Override
  public AggregatedSummaryReport handle(Cursor cursor) {
    // Builds a new AggregatedSummaryReport from the given cursor on every call, so no instance is
    // shared between calls.
    return new AggregatedSummaryReport(cursor);
  }
}
