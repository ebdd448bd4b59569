/*
 * Supplies a pager with one report page per metric supported by the current content type, building
 * each page's fragment on demand. The metric list is fixed when the adapter is built, but the
 * chart style is read from shared app state each time a page is created. As a result, one adapter
 * can yield different fragment classes over its life.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.google.android.apps.ads.publisher.api.Metric;
import com.google.android.apps.ads.publisher.api.ReportMetricsDefinitions;
import com.google.android.apps.ads.publisher.app.AppState;

import java.util.List;

/**
 * Pager adapter providing one report fragment per supported metric.
 */
public class ReportFragmentPagerAdapter extends FragmentStatePagerAdapter {
  private final Context mContext;
  private final AppState mAppState;
  /**
   * Captured once from the content type in app state; a later change of content type is not picked
   * up here.
   */
  private List<Metric> mSupportedMetrics;

  public ReportFragmentPagerAdapter(Context context, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.mContext = context;
    this.mAppState = AppState.getInstance(context);
    this.mSupportedMetrics = ReportMetricsDefinitions.forContent(mAppState.getContentType());
  }

  @Override
  public Fragment getItem(int position) {
    // Positions past the end yield null; with three metrics, position 3 returns null.
    return mSupportedMetrics.size() > position ? getFragment(position) : null;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mSupportedMetrics.size() > position ? mContext.getText(
        MetricDisplay.forMetric(mSupportedMetrics.get(position), mContext).getTextId()) : null;
  }

  @Override
  public int getCount() {
    return mSupportedMetrics.size();
  }

  /**
   * Picks the fragment class from the display type, then hands it its metric and content type; an
   * unrecognised display type returns null before init runs.
   */
  private BaseContentFragment getFragment(int position) {
    BaseContentFragment fragment;
    switch (mAppState.getDisplayType()) {
      case LINE_CHART_REPORT:
        fragment = new TimeSeriesReportFragment();
        break;
      case BAR_CHART_REPORT:
        fragment = new ListReportFragment();
        break;
      case OVERVIEW_REPORT:
        fragment = new OverviewReportFragment();
        break;
      default:
        return null;
    }
    fragment.init(mSupportedMetrics.get(position), mAppState.getContentType());
    return fragment;
  }
}
