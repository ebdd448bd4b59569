package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.ui.ReportListView;
import com.google.android.apps.ads.publisher.ui.chart.HorizontalBarChart;

/**
 * Creates the list report view.
 */
public final class ListReportView implements ViewFactory {

  public final ValueFormatter formatter;
  public final Context context;
  public final LayoutInflater inflater;

  /**
   * These views are null until createView runs. setContentVisible and the loader's use of
   * reportList and chart depend on that call happening first.
   */
  private View contentView;
  private View emptyView;
  public ReportListView reportList;
  private ViewGroup chartContainer;
  public HorizontalBarChart<String, Double> chart;

  /**
   * Creates list report view.
   *
   * @param formatter Value formatter to use for text in the view
   */
  public ListReportView(Context context, ValueFormatter formatter) {
    this.context = context;
    // This separate inflater is kept for the loader to build list rows; createView uses the
    // inflater passed to it.
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.formatter = formatter;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.list_report_view, container, false);
    contentView = view.findViewById(R.id.content);
    emptyView = view.findViewById(android.R.id.empty);
    reportList = (ReportListView) view.findViewById(android.R.id.list);
    chartContainer = (ViewGroup) view.findViewById(R.id.chart_container);
    chart = new HorizontalBarChart<String, Double>(context);
    // Rows arrive sorted by value: once a label is drawn outside its bar, all later ones are too.
    chart.setDataSorted(true);
    chartContainer.addView(chart);

    Resources res = view.getContext().getResources();
    chart.setStepLength(res.getDimension(R.dimen.bar_chart_step));
    chart.setMinimumHeight((int) res.getDimension(R.dimen.bar_chart_height));
    chart.setTextSize(res.getDimension(R.dimen.chart_text_size));
    // Move gestures over the chart container are consumed here; see MoveTouchListener.
    chartContainer.setOnTouchListener(new MoveTouchListener());

    return view;
  }

  /**
   * Displays content view of list report view.
   */
  void setContentVisible(boolean isVisible) {
    // The content and empty views are always in opposite states.
    contentView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
  }
}
