/*
 * Combines a report currency with iteration over its ListReportItem entries.
 */
package com.google.android.apps.ads.publisher.api;

public interface MonetaryItemizedReport extends MonetaryReport, Iterable<ListReportItem> {
}
