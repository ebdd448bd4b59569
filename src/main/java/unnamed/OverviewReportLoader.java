/*
 * Builds the overview list of period totals for one metric. getUris requests one URI per period,
 * and each result reaches display separately as a MetricValue added to a shared MetricTotals. Rows
 * are drawn only once the totals report complete; if any period is not loaded, refresh resets the
 * totals and shows the empty view. The rows show today, yesterday, this month, last month and
 * lifetime, and three of them are compared against an earlier period.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.OverviewItem;

import java.util.Currency;

/**
 * Class that handles data loading logic for {@code Metric}s that are displayed
 * with {@code DisplayType#OVERVIEW}.
 */
public final class OverviewReportLoader extends ReportController {

  /**
   * Accumulates per-period values across display calls. It is replaced on each refresh so older
   * results don't mix with new ones.
   */
  private MetricTotals totals;
  private OverviewReportView view;

  /**
   * @param fragment {@link ReportFragment} whose metric is shown
   */
  public OverviewReportLoader(ReportFragment fragment) {
    super(fragment);
    
    Activity activity = fragment.getActivity();
    MetricDescriptor descriptor = MetricDescriptor.forMetric(metric, activity);
    view = new OverviewReportView(activity, descriptor.formatter);
    // Created here as well, so display works before any refresh call.
    totals = new MetricTotals();
  }

  @Override
  public void refresh() {
    totals = new MetricTotals();
    view.reportList.removeAllViews();
    view.setContentVisible(false);
  }

  @Override
  public Uri[] getUris() {
    return PublisherUris.metricUrisForPeriods(AppState.selectedAccount, metric, true);
  }

  @Override
  public ViewFactory getViewFactory() {
    return view;
  }

  @Override
  public void display(Object result) {
    MetricValue value = (MetricValue) result;
    // Added before the completeness check, so the last result to arrive triggers drawing.
    totals.add(value);

    if (totals.isComplete()) {
      // A period that is not loaded clears everything rather than drawing partial rows.
      if (!totals.allLoaded()) {
        refresh();
        return;
      }

      // Clears earlier rows so a repeated complete pass doesn't duplicate them.
      view.reportList.removeAllViews();

      if (!totals.allLoaded()) {
        return;
      }

      view.setContentVisible(true);

      final double todayValue = totals.getValue(DateRangePreset.TODAY);
      final double yesterdayValue = totals.getValue(DateRangePreset.YESTERDAY);
      final double thisMonthValue = totals.getValue(DateRangePreset.THIS_MONTH);
      final double lastMonthValue = totals.getValue(DateRangePreset.LAST_MONTH);
      final double lifetimeValue = totals.getValue(DateRangePreset.LIFETIME);

      // Each pair feeds formatSigned as first and second, and its first value alone picks the
      // change direction.
      final Pair<Double, Double> yesterdayValues =
              MetricValue.changeAndRatio(yesterdayValue,
                      totals.getValue(DateRangePreset.SAME_DAY_AS_YESTERDAY_LAST_WEEK));
      // This month is compared against SAME_DAY_AS_TODAY_MONTH_AGO, and last month against
      // MONTH_BEFORE_LAST.
      final Pair<Double, Double> thisMonthValues =
              MetricValue.changeAndRatio(thisMonthValue,
                      totals.getValue(DateRangePreset.SAME_DAY_AS_TODAY_MONTH_AGO));
      final Pair<Double, Double> lastMonthValues =
              MetricValue.changeAndRatio(lastMonthValue,
                      totals.getValue(DateRangePreset.MONTH_BEFORE_LAST));

      // A single currency from the totals formats every row.
      Currency currency = totals.getCurrency();

      // show today (no revenue change, first)
      OverviewItem todayListItem =
          new OverviewItem(view.formatter.formatValue(todayValue, currency, true), "",
              view.context.getString(R.string.today_so_far), "", RevenueChangeStyle.NO_STYLE,
              DateRangePreset.TODAY);
      // Rows are added in a fixed order: today, yesterday, this month, last month, lifetime. Each
      // row carries its DateRangePreset for drill-down.
      view.reportList.addItem(todayListItem, view.createItemView(todayListItem, view.reportList));

      // show yesterday
      OverviewItem yesterdayListItem = new OverviewItem(
          view.formatter.formatValue(yesterdayValue, currency, true),
          view.formatter.formatSigned(yesterdayValues.first, yesterdayValues.second, currency, true),
          view.context.getString(R.string.yesterday),
          view.context.getString(R.string.vs_same_day_last_week),
          CommonUtils.getChangeDirection(yesterdayValues.first),
          DateRangePreset.YESTERDAY);
      // createItemView inflates without attaching; the view is handed to addItem together with its
      // item for click handling.
      view.reportList.addItem(yesterdayListItem, view.createItemView(yesterdayListItem, view.reportList));

      // show this month so far
      OverviewItem thisMonthListItem = new OverviewItem(
          view.formatter.formatValue(thisMonthValue, currency, true),
          view.formatter.formatSigned(thisMonthValues.first, thisMonthValues.second, currency, true),
          view.context.getString(R.string.this_month_so_far),
          view.context.getString(R.string.vs_same_day_last_month),
          CommonUtils.getChangeDirection(thisMonthValues.first),
          DateRangePreset.THIS_MONTH);
      view.reportList.addItem(thisMonthListItem, view.createItemView(thisMonthListItem, view.reportList));

      // show last month
      OverviewItem lastMonthListItem = new OverviewItem(
          view.formatter.formatValue(lastMonthValue, currency, true),
          view.formatter.formatSigned(lastMonthValues.first, lastMonthValues.second, currency, true),
          view.context.getString(R.string.last_month),
          view.context.getString(R.string.vs_month_before),
          CommonUtils.getChangeDirection(lastMonthValues.first),
          DateRangePreset.LAST_MONTH);
      view.reportList.addItem(lastMonthListItem, view.createItemView(lastMonthListItem, view.reportList));

      // show lifetime (no revenue change)
      OverviewItem lifetimeListItem = new OverviewItem(
          view.formatter.formatValue(lifetimeValue, currency, true),
          "",
          view.context.getString(R.string.lifetime),
          "",
          RevenueChangeStyle.NO_STYLE,
          DateRangePreset.LIFETIME);
      // Like today, lifetime has empty change and comparison labels, so createItemView hides its
      // diff text.
      view.reportList.addItem(lifetimeListItem, view.createItemView(lifetimeListItem, view.reportList));
    }
  }

  @Override
  public Object convertCursor(Cursor cursor) {
    // Each cursor becomes one MetricValue, which display adds to the totals.
    return new MetricValue(cursor);
  }
}
