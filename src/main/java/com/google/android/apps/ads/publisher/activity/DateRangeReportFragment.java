package com.google.android.apps.ads.publisher.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that displays a report for a date range.  The actual view of the report can
 * be for example a chart or a list.
 */
public abstract class DateRangeReportFragment extends BaseContentFragment {

  /**
   * The layout comes from the controller's current view adapter, so the same fragment can render a
   * chart or a list.
   */
  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The controller must already hold a view adapter when the view is created.
    ContentViewAdapter viewAdapter = getContentDisplayController().getViewAdapter();
    return viewAdapter.inflateView(inflater, container);
  }
}
