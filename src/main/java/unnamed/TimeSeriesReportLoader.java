/*
 * Loads a time series report for one metric and draws it as a line chart. getUris builds one
 * report URI from the path, selected account, shared report state and metric; convertCursor wraps
 * the loaded cursor in a ReportSeries. display either fills the chart, unit name, total and date
 * range, or, for an unloaded or empty series, clears the chart and shows the empty view. The view
 * is built here, but its widgets exist only after its createView runs, so refresh and display need
 * that first.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import org.joda.time.LocalDateTime;

/**
 * A controller which loads time series reports.
 *
 */
public final class TimeSeriesReportLoader extends ReportController {
	private String path;
	private TimeSeriesReportView view;

	public TimeSeriesReportLoader(ReportFragment reportFragment,
			String path) {
		super(reportFragment);
		this.path = path;
		this.view = new TimeSeriesReportView(reportFragment.getActivity(),
				reportFragment.contentType);
	}

	@Override
	public final Uri[] getUris() {
		// Reads the state and metric at call time, so the URI reflects whatever they hold when
		// this is called.
		return new Uri[] {PublisherUris.unitReportUri(
				this.path, AppState.selectedAccount,
				this.state.datePeriod, this.state.dateRange,
				this.state.timeInterval, this.metric, this.state.unitId)};
	}

	@Override
	public final ViewFactory getViewFactory() {
		return view;
	}

	@Override
	protected final Object convertCursor(Cursor cursor) {
		return new ReportSeries(cursor);
	}

	@Override
	public final void refresh() {
		// Clears the previous chart and hides content so stale values are not left on screen.
		this.view.chart.clear();
		this.view.setContentVisible(false);
	}

	@Override
	public final void display(Object data) {
		ReportSeries series = (ReportSeries) data;
		// An unloaded series, or a loaded one with no points, takes the else branch and shows the
		// empty view.
		if (series.loaded && !series.isEmpty()) {
			view.setContentVisible(true);
			MetricDescriptor metricDescriptor =
					MetricDescriptor.forMetric(series.metric, view.context);
			IntervalOption intervalOption =
					IntervalOption.of(series.timeInterval, view.context);
			LocalizedDateFormatter dateFormatter =
					new LocalizedDateFormatter(intervalOption);
			view.chart.setMetricFormatter(new AxisLabelFormatter(series.currency,
					metricDescriptor.formatter,
					series.metric.isCount));
			view.chart.setDimensionFormatter(dateFormatter);
			view.chart.setColors(ImmutableList.of(view.context.getResources()
					.getColor(
							metricDescriptor.colorRes)));
			view.chart.setSelectedColors(ImmutableList.of(view.context
					.getResources().getColor(
							metricDescriptor.selectedColorRes)));
			view.chart.setData(ImmutableList.copyOf(series));
			view.chart.draw();

			ReportPageInfo pageInfo =
					ReportPageInfo.forReport(view.reportType);
			String unitName = series.unitName;
			// Falls back to the report type's subtitle when the unit name is null or empty.
			if (!Strings.isNullOrEmpty(unitName)) {
				view.unitNameView.setText(unitName);
			} else {
				view.unitNameView.setText(pageInfo.subtitleRes);
			}
			view.totalAmountView.setText(metricDescriptor.formatter.formatValue(
					series.total, series.currency, true));
			view.totalAmountView.setTextColor(
					view.context.getResources().getColor(
							metricDescriptor.colorRes));
			String dateRangeString;
			LocalDateTime start = series.getStart();
			LocalDateTime end = series.getEnd();
			// A range whose start equals its end prints one date; otherwise the two dates are
			// joined, so formatted dates A and B give A - B.
			if (start.equals(end)) {
				dateRangeString = dateFormatter.format(start);
			} else {
				String startString = dateFormatter.format(start);
				String endString = dateFormatter.format(end);
				// The capacity adds 3 for the space, dash and space separator; it is only a sizing
				// hint.
				dateRangeString = new StringBuilder(
						String.valueOf(startString).length() + 3
								+ String.valueOf(endString).length())
						.append(startString)
						.append(" - ")
						.append(endString)
						.toString();
			}
			view.dateRangeView.setText(dateRangeString);
		} else {
			view.chart.clear();
			view.setContentVisible(false);
		}
	}
}
