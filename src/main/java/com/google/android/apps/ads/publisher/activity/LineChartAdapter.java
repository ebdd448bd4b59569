/*
 * Builds the line chart screen and fills it from a DateValueReport. inflateView must be called
 * first: it inflates the layout, caches the header, total, date range and unit text views, then
 * creates the chart and adds it to its container. setReport and clear work only on those cached
 * fields. setReport shows the views, configures the chart's formatters and colours from the
 * report's metric, draws it, and then writes the header texts. clear empties the chart and shows
 * the empty view instead.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.api.DateValueReport;
import com.google.android.apps.ads.publisher.ui.DateChartDimensionFormatter;
import com.google.android.apps.ads.publisher.ui.RoundingChartMetricFormatter;
import com.google.android.apps.ads.publisher.ui.chart.LineChart;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import org.joda.time.LocalDateTime;

/**
 * Adapter that manages the inflated line chart and updates its contents.
 */
public class LineChartAdapter implements ContentViewAdapter {

  private final Context mContext;
  /**
   * Created in inflateView, not the constructor, so setReport and clear fail if called before the
   * view is inflated.
   */
  private LineChart<LocalDateTime, Double> mLineChart;
  private TextView mTotal;
  private TextView mDateRange;
  private TextView mUnitHeader;
  private TextView mUnitName;
  private View mEmptyView;
  private final ContentType mContentType;
  private View mHeader;

  public LineChartAdapter(Context context, ContentType contentType) {
    mContext = context;
    mContentType = contentType;
  }

  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the caller is responsible for adding the returned view to the
    // parent.
    View lineChartView = inflater.inflate(R.layout.line_chart_view, parent, false);
    mUnitHeader = (TextView) lineChartView.findViewById(R.id.unit_header);
    mUnitName = (TextView) lineChartView.findViewById(R.id.unit_name);
    mTotal = (TextView) lineChartView.findViewById(R.id.total_amount);
    mDateRange = (TextView) lineChartView.findViewById(R.id.date_range);
    mEmptyView = lineChartView.findViewById(android.R.id.empty);
    mHeader = lineChartView.findViewById(R.id.line_chart_header);
    mLineChart = new LineChart<LocalDateTime, Double>(mContext);
    // Resources.getDimension returns the value in pixels.
    mLineChart.setTextSize(lineChartView.getContext().getResources().getDimension(
        R.dimen.line_chart_text_size));
    ViewGroup chartContainer = (ViewGroup) lineChartView.findViewById(R.id.chart_container);
    chartContainer.addView(mLineChart);

    // Consumes move events on the chart container
    chartContainer.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE ? true : false;
      }
    });

    return lineChartView;
  }

  public void setReport(DateValueReport valueResult) {
    // Shows the header and chart and hides the empty view before filling them.
    showViews(true);
    MetricDisplay metricDisplay = MetricDisplay.forMetric(valueResult.getMetric(), mContext);
    TimeIntervalDisplay timeIntervalDisplay = TimeIntervalDisplay.forTimeInterval(valueResult
        .getTimeInterval());
    // The same formatter is given to the chart and to the header, so axis labels and the date
    // range use the same date format.
    DateChartDimensionFormatter dimensionFormatter = new DateChartDimensionFormatter(
        timeIntervalDisplay);
    adjustChart(valueResult, metricDisplay, dimensionFormatter);
    adjustHeaderBar(valueResult, metricDisplay, dimensionFormatter);
  }

  public void clear() {
    mLineChart.clear();
    showViews(false);
  }

  private void adjustHeaderBar(DateValueReport valueResult, MetricDisplay metricDisplay,
      DateChartDimensionFormatter dimensionFormatter) {
    ContentTypeDisplay contentTypeDisplay = ContentTypeDisplay.forContentType(mContentType);
    // Resetting the label on each call keeps the separator appended below from piling up across
    // repeated setReport calls.
    mUnitHeader.setText(contentTypeDisplay.getUnitLabel(mContext));

    String unitName = valueResult.getUnitName();
    // With unit name U and label L, the header reads "L : " followed by U. With a null or empty
    // name, the header is just L and the name view is cleared.
    if (!Strings.isNullOrEmpty(unitName)) {
      // Append a separator to the unit header
      mUnitHeader.setText(mUnitHeader.getText() + " : ");
      mUnitName.setText(unitName);
    } else {
      mUnitName.setText("");
    }

    mTotal.setText(metricDisplay.getFormatter().formatValue(valueResult.getTotal(),
        valueResult.getCurrency(), true));
    LocalDateTime startDate = valueResult.getStartDate();
    LocalDateTime endDate = valueResult.getEndDate();
    String dateRange;
    // Equal start and end dates give one formatted date; otherwise the text is "start - end".
    if (startDate.equals(endDate)) {
      dateRange = dimensionFormatter.format(startDate);
    } else {
      dateRange = dimensionFormatter.format(startDate) + " - " + dimensionFormatter.format(endDate);
    }
    mDateRange.setText(dateRange);
    Configuration configuration = mContext.getResources().getConfiguration();
    // In landscape only, " : " is appended. The setText above resets the text first, so the suffix
    // never doubles.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      mDateRange.setText(mDateRange.getText() + " : ");
    }
  }

  private void adjustChart(DateValueReport valueResult, MetricDisplay metricDisplay,
      DateChartDimensionFormatter dimensionFormatter) {
    mLineChart.setMetricFormatter(new RoundingChartMetricFormatter(valueResult.getCurrency(),
        metricDisplay.getFormatter(), valueResult.getMetric().isIntegerType()));
    mLineChart.setDimensionFormatter(dimensionFormatter);
    mLineChart.setColors(Lists.newArrayList(mContext.getResources().getColor(
        metricDisplay.getColorId())));
    mLineChart.setSelectedColors(Lists.newArrayList(mContext.getResources().getColor(
        metricDisplay.getSelectedColorId())));
    // The chart takes a list of series, and this report is its only series.
    mLineChart.setData(Lists.newArrayList(valueResult));
    mLineChart.draw();
  }

  /**
   * true shows the header and chart and hides the empty view; false does the reverse.
   */
  private void showViews(boolean hasResult) {
    mHeader.setVisibility(hasResult ? View.VISIBLE : View.GONE);
    mLineChart.setVisibility(hasResult ? View.VISIBLE : View.GONE);
    mEmptyView.setVisibility(hasResult ? View.GONE : View.VISIBLE);
  }
}
