/*
 * Loads one report for the fragment's metric under a given path and shows it as a list of units
 * with earnings, plus a horizontal bar chart. The constructor builds the ListReportView with the
 * metric's formatter. getUris gives the single report URI, and convertCursor turns the cursor into
 * a PublisherReport. display fills the list and chart, or clears them and shows the empty view
 * when the report is not loaded or is empty.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.common.collect.ImmutableList;

/**
 * Class that handles data loading logic for {@code Metric}s that are
 * displayed with {@code DisplayType#LIST}.
 */
public final class ListReportLoader extends ReportController {

  /**
   * Placed into the report URI together with the selected account, date period, date range and
   * metric.
   */
  private String path;
  private ListReportView view;

  /**
   * @param path the report's content path, its API name
   */
  public ListReportLoader(ReportFragment reportFragment, String path) {
    super(reportFragment);
    this.path = path;
    
    Activity activity = reportFragment.getActivity();
    MetricDescriptor descriptor = MetricDescriptor.forMetric(metric, activity);
    // The chart and reportList fields exist only after createView runs, so refresh and display
    // depend on it having been called first.
    view = new ListReportView(activity, descriptor.formatter);
  }

  @Override
  public void refresh() {
    view.chart.clear();
    view.reportList.removeAllViews();
    view.setContentVisible(false);
  }

  @Override
  public Uri[] getUris() {
    return new Uri[] {PublisherUris.reportUri(path, AppState.selectedAccount, state.datePeriod, state.dateRange, metric)};
  }

  @Override
  public ViewFactory getViewFactory() {
    return view;
  }

  @Override
  public void display(Object result) {
    PublisherReport report = (PublisherReport) result;
    if (!report.loaded || report.isEmpty()) {
      // If the report isn't loaded yet or is empty, clear the chart and the list.
      view.chart.clear();
      view.reportList.removeAllViews();
      view.setContentVisible(false);
      return;
    }
    
    view.setContentVisible(true);
    view.reportList.removeAllViews();
    View lastListItemView = null;

    // Each row is inflated without attaching, filled, and added with its UnitValue, so a click
    // hands that item to the list's click handler.
    for (UnitValue item : report) {
      lastListItemView = view.inflater.inflate(
          R.layout.list_report_item_view, view.reportList, false);
      TextView nameTextView = (TextView) lastListItemView.findViewById(R.id.name_text_view);
      TextView earningsTextView =
          (TextView) lastListItemView.findViewById(R.id.earnings_text_view);

      nameTextView.setText(item.unitName);
      // Setting this call to TextView for supporting item name marquee.
      nameTextView.setSelected(true);
      earningsTextView.setText(
          view.formatter.formatValue(item.value, item.currency, true));
      view.reportList.addItem(item, lastListItemView);
    }

    // Hides the divider of the final row so the list ends without a trailing line.
    if (lastListItemView != null) {
      lastListItemView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    final MetricDescriptor descriptor = MetricDescriptor.forMetric(report.metric, view.context);
    view.chart.setMetricFormatter(
        new AxisLabelFormatter(report.currency, descriptor.formatter, report.metric.isCount));
    view.chart.setDimensionFormatter(new UnitNameFormatter());
    view.chart.setColors(ImmutableList.of(
        Integer.valueOf(view.context.getResources().getColor(descriptor.colorRes))));
    view.chart.setSelectedColors(ImmutableList.of(
        Integer.valueOf(view.context.getResources().getColor(descriptor.selectedColorRes))));
    // The chart gets a copy of the rows; draw then renders them with the formatters and colors set
    // above.
    view.chart.setData(ImmutableList.copyOf(report));
    view.chart.draw();
  }

  @Override
  protected Object convertCursor(Cursor cursor) {
    return new PublisherReport(cursor);
  }
}
