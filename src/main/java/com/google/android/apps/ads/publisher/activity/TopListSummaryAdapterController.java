package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.AggregatedSummaryReport;

/**
 * Adapter controller for the report fragment views, which manages callbacks
 * from the report data service. It receives the data retrieved from the
 * publisher data service without understanding the specific data field type,
 * and forwards it to the connected list view and bar chart adapter.
 */
public class TopListSummaryAdapterController
    implements ContentViewAdapterController<AggregatedSummaryReport> {

  private TopListSummaryAdapter mAdapter;

  /**
   * Constructs a {@link TopListSummaryAdapterController} for the given
   * {@link TopListSummaryAdapter}.
   *
   * @param adapter The data item adapter for this adapter controller.
   */
  public TopListSummaryAdapterController(TopListSummaryAdapter adapter) {
    mAdapter = adapter;
  }

  @Override
  public void setContent(AggregatedSummaryReport overview) {
    // Reports without data or with no earnings show the empty view instead of an empty list and
    // chart. isDataAvailable is checked first, and hasNoEarnings is checked only when data is
    // available.
    if (!overview.isDataAvailable() || overview.hasNoEarnings()) {
      clear();
    } else {
      mAdapter.setOverview(overview);
    }
  }

  @Override
  public void clear() {
    mAdapter.clear();
  }
}
