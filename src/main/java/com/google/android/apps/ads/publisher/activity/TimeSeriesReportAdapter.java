/*
 * Renders a time series report as a header bar plus a line chart, or an empty view when there is
 * nothing to show. inflateView must run first, since it creates the chart and looks up every view
 * the other methods write to. setReport then styles and fills the chart and header from the
 * report's metric and interval. clear empties the chart and swaps in the empty view.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.TimeSeriesReport;
import com.google.android.apps.ads.publisher.ui.DateChartDimensionFormatter;
import com.google.android.apps.ads.publisher.ui.RoundingChartMetricFormatter;
import com.google.android.apps.ads.publisher.ui.chart.LineChart;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import org.joda.time.LocalDateTime;

/**
 * Adapter for viewing a {@link TimeSeriesReport}.
 */
public class TimeSeriesReportAdapter implements ContentViewAdapter {
  private View mContentView;
  private TextView mUnitName;
  private TextView mTotal;
  private TextView mDateRange;
  private LineChart<LocalDateTime, Double> mLineChart;
  private View mEmptyView;

  private final Context mContext;
  private final ContentType mContentType;

  public TimeSeriesReportAdapter(Context context, ContentType contentType) {
    this.mContext = context;
    this.mContentType = contentType;
  }

  @Override
  public View inflateView(final LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.time_series_report_view, container, false);
    mContentView = view.findViewById(R.id.content);
    mUnitName = (TextView) view.findViewById(R.id.unit_name);
    mTotal = (TextView) view.findViewById(R.id.total_amount);
    mDateRange = (TextView) view.findViewById(R.id.date_range);
    mEmptyView = view.findViewById(android.R.id.empty);

    // The chart is built in code and added to the container rather than declared in the layout, so
    // its text size has to be applied here from a dimension resource.
    mLineChart = new LineChart<>(mContext);
    mLineChart.setTextSize(
        view.getContext().getResources().getDimension(R.dimen.line_chart_text_size));

    ViewGroup chartContainer = (ViewGroup) view.findViewById(R.id.chart_container);
    chartContainer.addView(mLineChart);
    // Reports move events as handled and lets every other action fall through, so drags over the
    // chart area stop at this listener.
    chartContainer.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
      }
    });

    return view;
  }

  /**
   * Shows the content before drawing; the chart and header share one date formatter built from the
   * report's interval.
   */
  public void setReport(TimeSeriesReport report) {
    showViews(true);
    MetricDisplay metricDisplay = MetricDisplay.forMetric(report.getMetric(), mContext);
    TimeIntervalDisplay timeInterval = TimeIntervalDisplay.forTimeInterval(report.getTimeInterval());
    DateChartDimensionFormatter dimensionFormatter = new DateChartDimensionFormatter(timeInterval);

    adjustChart(report, metricDisplay, dimensionFormatter);
    adjustHeaderBar(report, metricDisplay, dimensionFormatter);
  }

  public void clear() {
    mLineChart.clear();
    showViews(false);
  }

  private void adjustHeaderBar(
      TimeSeriesReport report,
      MetricDisplay metricDisplay,
      DateChartDimensionFormatter formatter) {
    ContentTypeDisplay contentDisplay = ContentTypeDisplay.forContentType(mContentType);
    String unitName = report.getUnitName();
    // Prefers the report's own unit name; a null or empty name falls back to the content type's
    // generic label.
    if (!Strings.isNullOrEmpty(unitName)) {
      mUnitName.setText(unitName);
    } else {
      mUnitName.setText(contentDisplay.getUnitLabelResId());
    }

    String currency = report.getCurrency();
    Double totalValue = report.getTotal();
    // The total is formatted with the report's currency and coloured with the metric's colour,
    // matching the chart line set in adjustChart.
    mTotal.setText(metricDisplay.getFormatter().formatValue(totalValue, currency, true));
    mTotal.setTextColor(mContext.getResources().getColor(metricDisplay.getColorId()));

    LocalDateTime startDate = report.getStartDate();
    LocalDateTime endDate = report.getEndDate();
    String dateStr;
    // A one-day report shows a single date; otherwise the text is "start - end", with the builder
    // sized exactly, e.g. two 6-character dates give 6 + 3 + 6 = 15.
    if (startDate.equals(endDate)) {
      dateStr = formatter.format(startDate);
    } else {
      String startDateStr = formatter.format(startDate);
      String endDateStr = formatter.format(endDate);
      dateStr =
          new StringBuilder(
                  String.valueOf(startDateStr).length() + " - ".length()
                      + String.valueOf(endDateStr).length())
              .append(startDateStr).append(" - ").append(endDateStr).toString();
    }

    mDateRange.setText(dateStr);
  }

  private void adjustChart(
      TimeSeriesReport report,
      MetricDisplay metricDisplay,
      DateChartDimensionFormatter dimensionFormatter) {
    // Formatters and colours are set before setData and draw so the first render uses them; each
    // colour list has one entry for the single series.
    mLineChart.setMetricFormatter(
        new RoundingChartMetricFormatter(
            report.getCurrency(), metricDisplay.getFormatter(), report.getMetric().isIntegerType()));
    mLineChart.setDimensionFormatter(dimensionFormatter);
    mLineChart.setColors(Lists.newArrayList(mContext.getResources().getColor(
        metricDisplay.getColorId())));
    mLineChart.setSelectedColors(Lists.newArrayList(mContext.getResources().getColor(
        metricDisplay.getSelectedColorId())));
    // The chart takes a list of series; this report is its only one.
    mLineChart.setData(Lists.newArrayList(report));
    mLineChart.draw();
  }

  /**
   * Exactly one of the content and empty views is visible at a time.
   */
  private void showViews(boolean hasContent) {
    mContentView.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    mEmptyView.setVisibility(hasContent ? View.GONE : View.VISIBLE);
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
