/*
 * Inflates the time series report layout and exposes its widgets to the loader: unit name, total
 * amount and date range text views, plus a line chart created in code and added to the chart
 * container with a MoveTouchListener. setContentVisible toggles between the content area and the
 * empty view so exactly one of them shows. Every widget field stays null until createView has run.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;

import org.joda.time.LocalDateTime;

/**
 * The view for time series reports.
 *
 */
public final class TimeSeriesReportView implements ViewFactory {
	public final Context context;
	public final ReportType reportType;
	private View contentView;
	public TextView unitNameView;
	public TextView totalAmountView;
	public TextView dateRangeView;
	private View emptyView;
	public LineChartView<LocalDateTime, Double> chart;

	public TimeSeriesReportView(Context context, ReportType reportType) {
		this.context = context;
		this.reportType = reportType;
	}

	@Override
	public final View createView(
			LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(
				R.layout.time_series_report_view, container, false);
		contentView = view.findViewById(R.id.content);
		unitNameView = (TextView) view.findViewById(R.id.unit_name);
		totalAmountView = (TextView) view.findViewById(R.id.total_amount);
		dateRangeView = (TextView) view.findViewById(R.id.date_range);
		emptyView = view.findViewById(android.R.id.empty);
		// The chart is built with the context given at construction, while its text size comes
		// from the inflated view's resources.
		chart = new LineChartView<>(this.context);
		chart.setTextSize(view.getContext().getResources().getDimension(
				R.dimen.line_chart_text_size));
		ViewGroup chartContainer = (ViewGroup) view.findViewById(R.id
				.chart_container);
		chartContainer.addView(chart);
		chartContainer.setOnTouchListener(new MoveTouchListener());
		return view;
	}

	final void setContentVisible(boolean visible) {
		contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(!visible ? View.VISIBLE : View.GONE);
	}
}
