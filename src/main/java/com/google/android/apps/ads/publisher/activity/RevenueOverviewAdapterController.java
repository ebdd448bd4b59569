package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.OverviewItem;
import com.google.android.apps.ads.publisher.api.OverviewReport;

/**
 * Adapter controller for the overview fragment, which manages callbacks from
 * the earnings card. It collects the received revenue items into an overview
 * report and, once the report is complete, passes it to the connected adapter.
 */
public class RevenueOverviewAdapterController implements ContentViewAdapterController<OverviewItem> {

  private RevenueOverviewAdapter mAdapter;
  /**
   * Collects items across setContent calls until the report is complete. Only clear() replaces it
   * with a new report.
   */
  private OverviewReport revenueOverview;

  /**
   * Constructs a {@link RevenueOverviewAdapterController} for the given
   * {@link RevenueOverviewAdapter}.
   *
   * @param adapter The earnings item adapter for this adapter controller.
   */
  public RevenueOverviewAdapterController(RevenueOverviewAdapter adapter) {
    mAdapter = adapter;

    // create a new revenue overview
    revenueOverview = new OverviewReport();
  }


  @Override
  public void setContent(OverviewItem revenueItem) {
    // add the current revenue item to the overview
    revenueOverview.add(revenueItem);
    // The adapter is updated only once every item has arrived. A complete report without data
    // resets to a new report and the empty view. A complete report with data is kept, so later
    // items are added to it.
    if (revenueOverview.isComplete()) {
      if (revenueOverview.isDataAvailable()) {
        mAdapter.setOverview(revenueOverview);
      } else {
        clear();
      }
    }
  }

  @Override
  public void clear() {
    // clear the revenue overview
    revenueOverview = new OverviewReport();
    mAdapter.clear();
  }
}
