package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Handles caching of report fragments.
 */
public final class ReportPagerAdapter extends FragmentStatePagerAdapter {

  private Context context;
  private AppState appState;
  private List<Metric> metrics;

  /**
   * Construct adapter for provided data and context.
   *
   * @param context Application context
   * @param supportFragmentManager Fragment manager for fragment transactions
   */
  public ReportPagerAdapter(Context context, FragmentManager supportFragmentManager) {
    super(supportFragmentManager);
    this.context = context;
    appState = AppState.getInstance(context);
    // The metric list is fixed at construction. A later content type change does not alter the
    // page count of this adapter.
    metrics = ReportMetricRegistry.metricsFor(appState.contentType);
  }

  @Override
  public Fragment getItem(int i) {
    ReportFragment fragment = null;
    // A position past the end of the list yields a null fragment.
    if (metrics.size() > i) {
      // The line chart type gives LineChartReportFragment, the bar chart type the list fragment
      // and the overview type the overview fragment. Any other type returns null.
      switch (appState.displayType) {
        case LINE_CHART_REPORT:
          fragment = new LineChartReportFragment();
          break;
        case BAR_CHART_REPORT:
          fragment = new ListReportFragment();
          break;
        case OVERVIEW_REPORT:
          fragment = new OverviewReportFragment();
          break;
        default:
          return fragment;
      }
      Metric metric = metrics.get(i);
      Bundle args = new Bundle();
      // Fragment arguments are kept when the system recreates the fragment, so the metric and
      // content type survive that.
      args.putSerializable("metric", metric);
      args.putSerializable("contentType", appState.contentType);
      fragment.setArguments(args);
    }
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int i) {
    CharSequence title = null;
    // A position past the end has a null title.
    if (metrics.size() > i) {
      Metric metric = metrics.get(i);
      MetricDescriptor descriptor = MetricDescriptor.forMetric(
          metric, context);
      title = context.getText(descriptor.titleRes);
    }
    return title;
  }

  @Override
  public int getCount() {
    return metrics.size();
  }
}
