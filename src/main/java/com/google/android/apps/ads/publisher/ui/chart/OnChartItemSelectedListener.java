package com.google.android.apps.ads.publisher.ui.chart;

/**
 * This is the callback for chart selection. The position is the index of the selected data item.
 */
public interface OnChartItemSelectedListener {

  /**
   * Called when the user's finger interacts with the chart, with the
   * position of the selected item.
   *
   * @param position the selected item position
   */
  void onChartItemSelected(int position);
}
