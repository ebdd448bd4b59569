/*
 * Builds its view through the adapter held by its content display controller. The views that
 * adapter caches are the ones it later fills with report data.
 */
package com.google.android.apps.ads.publisher.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that displays a line chart report.
 */
public class LineChartFragment extends BaseContentFragment {

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup parent,
      Bundle savedInstanceState) {
    // The cast holds only when the display controller's view adapter is a LineChartAdapter, as
    // with LineChartDisplayController.
    LineChartAdapter lineChartAdapter = (LineChartAdapter) getContentDisplayController()
        .getViewAdapter();
    return lineChartAdapter.inflateView(inflater, parent);
  }

}
