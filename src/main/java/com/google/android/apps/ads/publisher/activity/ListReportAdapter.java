/*
 * Renders a ListReport twice over: as a horizontal bar chart and as a list of name and value rows,
 * inside a layout that also contains an empty-state view. inflateView must run first, because it
 * caches the content, empty, list and chart-frame views and creates the chart that setOverview and
 * clear use afterward. setOverview shows the content, rebuilds the rows, then configures and draws
 * the chart from the same report. clear empties both and shows the empty view instead. Row values
 * use the formatter passed to the constructor, while chart values use the formatter of the
 * report's metric.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.ListReport;
import com.google.android.apps.ads.publisher.api.ListReportItem;
import com.google.android.apps.ads.publisher.ui.MetricFormatter;
import com.google.android.apps.ads.publisher.ui.ReportListView;
import com.google.android.apps.ads.publisher.ui.RoundingChartMetricFormatter;
import com.google.android.apps.ads.publisher.ui.chart.ChartDimensionFormatter;
import com.google.android.apps.ads.publisher.ui.chart.HorizontalBarChart;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

/**
 * View Adapter for list report content.
 */
public class ListReportAdapter implements ContentViewAdapter {

  private final Context mContext;
  private final MetricFormatter mFormatter;
  private final LayoutInflater mLayoutInflater;

  private ReportListView mListView;
  private View mContentView;
  private View mEmptyView;
  private HorizontalBarChart<String, Double> mBarChart;
  private ViewGroup mBarChartFrame;

  public ListReportAdapter(Context context, MetricFormatter formatter) {
    mContext = context;
    // Rows are inflated with this context-derived inflater, not with the inflater handed to
    // inflateView.
    mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mFormatter = formatter;
  }

  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup container) {
    // attachToRoot is false because the caller attaches the returned view to the container.
    View view = inflater.inflate(R.layout.list_report_view, container, false);
    mContentView = view.findViewById(R.id.content);
    mEmptyView = view.findViewById(android.R.id.empty);
    
    mListView = (ReportListView) view.findViewById(android.R.id.list);

    // put the chart into the chart container
    mBarChartFrame = (ViewGroup) view.findViewById(R.id.chart_container);
    // The chart is created in code and placed inside the frame from the layout, not declared in
    // the layout itself.
    mBarChart = new HorizontalBarChart<String, Double>(mContext);
    mBarChart.setDataSorted(true);
    mBarChartFrame.addView(mBarChart);
    Resources resources = view.getContext().getResources();
    mBarChart.setStepLength(resources.getDimension(R.dimen.bar_chart_step));
    // The cast drops the fraction, so a dimension of 120.7 pixels becomes a minimum height of 120.
    mBarChart.setMinimumHeight((int) resources.getDimension(R.dimen.bar_chart_height));
    mBarChart.setTextSize(resources.getDimension(R.dimen.chart_text_size));
    // Consume MOVE events on the chart frame.
    mBarChartFrame.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_MOVE returns true, so the listener consumes drags on the frame; down, up and
        // other actions return false and go on to the frame's normal touch handling.
        return event.getAction() == MotionEvent.ACTION_MOVE;
      }
    });
    return view;
  }

  public void setOverview(ListReport data) {
    // Switches to the content view before filling it, so a report with no items still shows the
    // content area rather than the empty view.
    showViews(true);

    adjustListView(data);
    adjustChart(data);
  }

  public void clear() {   
    // Clears both the chart and the rows before switching to the empty view, so stale data is not
    // shown if the content becomes visible again.
    mBarChart.clear();
    mListView.removeAllViews();
    showViews(false);
  }

  private void adjustChart(ListReport data) {
    MetricDisplay metricDisplay = MetricDisplay.forMetric(data.getMetric(), mContext);
    ChartStringFormatter dateFormatter = new ChartStringFormatter();
    // The rounding formatter combines the report currency, the metric's own formatter and whether
    // the metric holds integer values.
    mBarChart.setMetricFormatter(
        new RoundingChartMetricFormatter(data.getCurrency(), metricDisplay.getFormatter(),
            data.getMetric().isIntegerType()));
    mBarChart.setDimensionFormatter(dateFormatter);
    mBarChart.setColors(ImmutableList.of(
        mContext.getResources().getColor(metricDisplay.getColorId())));
    mBarChart.setSelectedColors(ImmutableList.of(
        mContext.getResources().getColor(metricDisplay.getSelectedColorId())));
    // Copies the report's items into a new list for the chart.
    mBarChart.setData(Lists.newArrayList(data));
    mBarChart.draw();
  }

  private void adjustListView(ListReport data) {
    // Removes the previous rows so that repeated setOverview calls do not stack rows.
    mListView.removeAllViews();

    // After the loop this holds the last row; it stays null for an empty report, which skips the
    // divider lookup.
    View view = null;
    for (ListReportItem listReportItem : data) {
      view = getView(listReportItem);
      mListView.addViewFor(listReportItem, view);
    }

    // hide the last item divider
    if (view != null) {
      View divider = view.findViewById(R.id.divider);
      divider.setVisibility(View.GONE);
    }
  }

  private View getView(ListReportItem listItem) {

    // mListView is passed for layout parameters only; addViewFor does the attaching.
    View view = mLayoutInflater.inflate(R.layout.list_report_item_view, mListView, false);

    TextView nameView = (TextView) view.findViewById(R.id.name_text_view);
    TextView earningsView = (TextView) view.findViewById(R.id.earnings_text_view);
    nameView.setText(listItem.getName());
    nameView.setSelected(true);
    earningsView.setText(
        mFormatter
            .formatValue(listItem.getValue(), listItem.getCurrency(), true));
    return view;
  }

  /**
   * shows or hides all of the views needed for a data set.
   */
  private void showViews(boolean visible) {
    // Exactly one of the two views is visible: true shows the content, false shows the empty view.
    mContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    mEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  /**
   * Uses the dimension string as the bar label, with an empty label for null.
   */
  private static class ChartStringFormatter implements ChartDimensionFormatter<String> {

    @Override
    public String format(String dimension) {
      // A null dimension gives an empty label, so the chart never receives null text.
      return dimension == null ? "" : dimension;
    }
  }

  @VisibleForTesting
  ReportListView getListView() {
    return mListView;
  }

  @VisibleForTesting
  View getContentView() {
    return mContentView;
  }

  @VisibleForTesting
  View getEmptyView() {
    return mEmptyView;
  }

}
