package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.AggregatedSummaryItem;
import com.google.android.apps.ads.publisher.api.AggregatedSummaryReport;
import com.google.android.apps.ads.publisher.ui.MetricFormatter;
import com.google.android.apps.ads.publisher.ui.ReportListView;
import com.google.android.apps.ads.publisher.ui.RoundingChartMetricFormatter;
import com.google.android.apps.ads.publisher.ui.chart.ChartDimensionFormatter;
import com.google.android.apps.ads.publisher.ui.chart.HorizontalBarChart;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

/**
 * Adapter for the top list report view. This class holds a report list view
 * and a horizontal bar chart, and handles requests to display or clear a
 * summary report.
 */
public class TopListSummaryAdapter implements ContentViewAdapter {

  private final LayoutInflater mLayoutInflater;
  private final MetricFormatter mFormatter;
  private final Context mContext;

  private ViewGroup mBarChartFrame;
  private ReportListView mListView;
  private HorizontalBarChart<String, Double> mBarChart;
  private View mEmptyView;


  /** Convenience class for formatting Strings for the bar chart dimension axis. */
  private static class ChartStringFormatter implements ChartDimensionFormatter<String> {

    @Override
    public String format(String value) {
      if (value == null) {
        return "";
      }
      return value;
    }
  }

  /**
   * Constructor.
   */
  public TopListSummaryAdapter(Context context, MetricFormatter formater) {
    mContext = context;
    mLayoutInflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    mFormatter = formater;
  }

  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.bar_chart_list_view, container, false);

    mEmptyView = view.findViewById(android.R.id.empty);
    mListView = (ReportListView) view.findViewById(android.R.id.list);
    mBarChartFrame = (ViewGroup) view.findViewById(R.id.chart_container);
    // The chart is created in code, added to the chart container and told that the data is already
    // sorted.
    mBarChart = new HorizontalBarChart<String, Double>(mContext);
    mBarChart.setDataSorted(true);
    mBarChartFrame.addView(mBarChart);

    Resources resourcs = view.getContext().getResources();
    mBarChart.setStepLength(
        resourcs.getDimension(R.dimen.bar_chart_step));
    // getDimension returns float pixels, and this value is truncated to an int.
    mBarChart.setMinimumHeight(
        (int) resourcs.getDimension(R.dimen.bar_chart_height));
    mBarChart.setTextSize(resourcs.getDimension(R.dimen.chart_text_size));
    // Returns true only for ACTION_MOVE, so moves on the frame are reported as handled. All other
    // actions return false.
    mBarChartFrame.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Consume move events on the chart frame.
        return event.getAction() == MotionEvent.ACTION_MOVE;
      }
    });

    return view;
  }

  /**
   * Displays the given report in the list and the bar chart.
   *
   * @param overview The report whose items will be converted to views and
   *        shown in the list view and the chart.
   */
  public void setOverview(AggregatedSummaryReport overview) {
    showViews(true);
    adjustListView(overview);
    adjustChart(overview);
  }

  /**
   * Only empties the chart. The list rows stay but are hidden, and adjustListView removes them on
   * the next setOverview.
   */
  public void clear() {
    mBarChart.clear();
    showViews(false);
  }

  private void adjustChart(AggregatedSummaryReport report) {
    MetricDisplay metricDisplay = MetricDisplay.forMetric(report.getMetric(), mContext);
    ChartStringFormatter formater = new ChartStringFormatter();

    // The chart formatter comes from the report's own metric and currency, not from mFormatter.
    // Integer metrics are flagged for rounding.
    mBarChart.setMetricFormatter(new RoundingChartMetricFormatter(
        report.getCurrency(), metricDisplay.getFormatter(), report.getMetric().isIntegerType()));
    mBarChart.setDimensionFormatter(formater);
    // Single-color lists, so every bar uses the same normal and selected color.
    mBarChart.setColors(
        ImmutableList.of(mContext.getResources().getColor(metricDisplay.getColorId())));
    mBarChart.setSelectedColors(
        ImmutableList.of(mContext.getResources().getColor(metricDisplay.getSelectedColorId())));

    // Copies the report's items into a new list for the chart.
    mBarChart.setData(Lists.newArrayList(report));
    mBarChart.draw();
  }

  private void adjustListView(AggregatedSummaryReport report) {
    // Old rows are removed first, so repeated reports do not accumulate.
    mListView.removeAllViews();

    View lastView = null;
    for (AggregatedSummaryItem item : report) {
      lastView = getView(item);
      mListView.addViewFor(item, lastView);
    }
    // For an empty report lastView stays null and nothing is hidden. Each row layout must contain
    // R.id.divider.
    if (lastView != null) {
      // remove the divider from the last item of the list.
      lastView.findViewById(R.id.divider).setVisibility(View.GONE);
    }
  }

  /**
   * Constructs the view displaying the name and value of the given summary item.
   *
   * @param item The summary item to construct the view for.
   * @return The view to be used for displaying the summary item.
   */
  private View getView(AggregatedSummaryItem item) {
    View rowView = mLayoutInflater.inflate(R.layout.overview_list_item_view, mListView, false);
    TextView nameView = (TextView) rowView.findViewById(R.id.name_text_view);
    TextView earningsView = (TextView) rowView.findViewById(R.id.earnings_text_view);
    nameView.setText(item.getName());
    nameView.setSelected(true);
    // Uses the item's own currency with the formatter given at construction.
    earningsView.setText(mFormatter.formatValue(item.getValue(), item.getCurrency(), true));
    return rowView;
  }

  private void showViews(boolean showData) {
    mListView.setVisibility(showData ? View.VISIBLE : View.GONE);
    mBarChartFrame.setVisibility(showData ? View.VISIBLE : View.GONE);
    mEmptyView.setVisibility(showData ? View.GONE : View.VISIBLE);
  }
}
