/*
 * Fills earnings widgets on an IntentService worker thread, driven by intents that name the widget
 * ids to update. onHandleIntent queries the publisher content provider once per earnings period
 * for the selected account and sums the rows into MetricTotals. It then derives current values and
 * comparisons against reference periods, rebuilds each widget's RemoteViews cell by cell and
 * pushes the result to AppWidgetManager. createEarningsItem and createEarningsDiffItem each build
 * one cell: either an amount with a title, or an unsigned change whose direction is shown by color
 * and icon.
 */
package com.google.android.apps.ads.publisher.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.apps.ads.publisher.R;

import java.util.Currency;
import java.util.Locale;

import unnamed.BaseWidgetProvider;
import unnamed.CommonUtils;
import unnamed.CurrencyFormatter;
import unnamed.DateRangePreset;
import unnamed.EmptyMetricTotals;
import unnamed.Metric;
import unnamed.MetricTotals;
import unnamed.MetricValue;
import unnamed.NamedTable;
import unnamed.RevenueChangeStyle;
import unnamed.AppState;
import unnamed.PublisherUris;
import unnamed.ValueFormatter;
import unnamed.WidgetType;

/**
 * Service for updating widgets asynchronously.
 */
public class UpdateWidgetService extends IntentService {

  public UpdateWidgetService() {
    super(UpdateWidgetService.class.getSimpleName());
  }

  /**
   * Updates the widgets whose ids are passed in the intent.
   */
  @Override
  public void onHandleIntent(Intent intent) {
    // A missing or empty id array means there is nothing to redraw, so the method returns before
    // any query is made.
    int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
    if (appWidgetIds == null || appWidgetIds.length == 0) {
      return;
    }

    // The returned instance is discarded; the call is made before AppState.selectedAccount is read
    // below.
    AppState.getInstance(this);
    Uri[] metricUris = PublisherUris.metricUrisForPeriods(
        AppState.selectedAccount, Metric.EARNINGS, false);
    MetricTotals totals = new MetricTotals();
    Bundle extras = intent.getExtras();
    WidgetType widgetType = (WidgetType) intent.getSerializableExtra("widget_type");

    for (Uri uri : metricUris) {
      // When the force_update extra is true, each URI is rewritten with a refresh interval of 0
      // before it is queried. extras is non-null here because the id array was read from it.
      if (extras.getBoolean("force_update", false)) {
        uri = PublisherUris.withRefreshInterval(uri, 0L);
      }
      Cursor cursor = getContentResolver().query(uri, NamedTable.columns, null, null, null);
      // A null cursor from any period ends the loop and swaps in EmptyMetricTotals, discarding the
      // periods already added, so the cells below are filled from that object rather than from
      // partial sums.
      if (cursor == null) {
        Log.e(UpdateWidgetService.class.getName(), "Content provider query returned no results");
        totals = new EmptyMetricTotals();
        break;
      }
      // Each cursor becomes one MetricValue and is closed before the next period's query.
      totals.add(new MetricValue(cursor));
      cursor.close();
    }

    AppWidgetManager widgetManager = AppWidgetManager.getInstance(
        getApplicationContext());
    Currency currency = totals.getCurrency();
    double todaysRevenue = totals.getValue(DateRangePreset.TODAY);
    double yesterdaysRevenue = totals.getValue(DateRangePreset.YESTERDAY);
    double thisMonthsRevenue = totals.getValue(DateRangePreset.THIS_MONTH);
    double lastMonthsRevenue = totals.getValue(DateRangePreset.LAST_MONTH);
    double lifetimeRevenue = totals.getValue(DateRangePreset.LIFETIME);
    // Each comparison pairs a period with a reference period: yesterday against the same weekday a
    // week earlier, this month so far against the same day a month ago, and last month against the
    // month before. The diff cells treat the pair's first element as the signed change and its
    // second as the ratio.
    Pair<Double, Double> yesterdayRefChange = MetricValue.changeAndRatio(yesterdaysRevenue,
        totals.getValue(DateRangePreset.SAME_DAY_AS_YESTERDAY_LAST_WEEK));
    Pair<Double, Double> thisMonthRefChange = MetricValue.changeAndRatio(thisMonthsRevenue,
        totals.getValue(DateRangePreset.SAME_DAY_AS_TODAY_MONTH_AGO));
    Pair<Double, Double> lastMonthRefChange = MetricValue.changeAndRatio(lastMonthsRevenue,
        totals.getValue(DateRangePreset.MONTH_BEFORE_LAST));

    // Every widget id shares the same totals, widget type and comparisons; only the RemoteViews
    // are built per id.
    for (int widgetId : appWidgetIds) {
      // An IllegalStateException is logged for that widget and the loop moves on, so one failing
      // widget does not block the rest.
      try {
        RemoteViews rv = BaseWidgetProvider.buildViews(this, widgetId, widgetType);

        // Clear all cells before filling them again.
        for (int cell : BaseWidgetProvider.allCellIds) {
          rv.removeAllViews(cell);
        }

        // Only today's amount uses the bold layout. Each diff cell shares a row index with the
        // value it compares, for example cell_2_2 beside cell_2_1 for yesterday.
        rv.addView(R.id.widget_cell_1_1, createEarningsItem(
            todaysRevenue, currency, getString(R.string.today_so_far),
            /*renderAsLarge =*/true));
        rv.addView(R.id.widget_cell_2_1, createEarningsItem(
            yesterdaysRevenue, currency, getString(R.string.yesterday)));
        rv.addView(R.id.widget_cell_2_2, createEarningsDiffItem(
            yesterdayRefChange, currency, getString(R.string.vs_same_day_last_week)));
        rv.addView(R.id.widget_cell_3_1, createEarningsItem(
            thisMonthsRevenue, currency, getString(R.string.this_month)));
        rv.addView(R.id.widget_cell_3_2, createEarningsDiffItem(
            thisMonthRefChange, currency, getString(R.string.vs_same_day_last_month)));
        rv.addView(R.id.widget_cell_4_1, createEarningsItem(
            lastMonthsRevenue, currency, getString(R.string.last_month)));
        rv.addView(R.id.widget_cell_4_2, createEarningsDiffItem(
            lastMonthRefChange, currency, getString(R.string.vs_month_before)));
        rv.addView(R.id.widget_cell_5_1, createEarningsItem(
            lifetimeRevenue, currency, getString(R.string.lifetime)));

        // Every widget gets the same ACTION_VIEW intent on the overview content URI with request
        // code 0, so a tap anywhere in widget_container opens that overview.
        String uriString = "content://com.google.android.apps.ads.publisher/overview";
        Intent allAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        PendingIntent pendingIntent =
            PendingIntent.getActivity(getApplicationContext(), 0, allAppIntent, 0);

        rv.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
        // The loading text is hidden only after all cells are filled, within the same update that
        // is sent to the widget.
        rv.setViewVisibility(R.id.widget_loading_text, View.GONE);
        widgetManager.updateAppWidget(widgetId, rv);
      } catch (IllegalStateException exception) {
        Log.e(UpdateWidgetService.class.getName(), "Widget update failed", exception);
      }
    }
  }

  /**
   * Renders a revenue metric as a {@link RemoteViews} object.
   */
  private final RemoteViews createEarningsItem(
      double value, Currency currency, String title) {
    // Defaults to the regular layout; only the today cell passes true.
    return createEarningsItem(value, currency, title, false);
  }

  /**
   * Renders a revenue metric as a {@link RemoteViews} object.
   */
  private final RemoteViews createEarningsItem(
      double value, Currency currency, String title, boolean renderAsLarge) {
    // A new formatter is built for each cell from the default locale, so amounts follow the device
    // locale at the time of the update.
    ValueFormatter formatter = new CurrencyFormatter(Locale.getDefault(), getApplicationContext());
    int layoutId = renderAsLarge ? R.layout.widget_bold_earnings_item
        : R.layout.widget_earnings_item;
    RemoteViews rv = new RemoteViews(getApplicationContext().getPackageName(), layoutId);
    rv.setTextViewText(R.id.widget_item_amount,
        formatter.formatValue(value, currency, false));
    rv.setTextViewText(R.id.widget_item_title, title);
    return rv;
  }

  /**
   * Renders a revenue diff metric as a {@link RemoteViews} object.
   */
  private final RemoteViews createEarningsDiffItem(
      Pair<Double, Double> earningsAndRatio, Currency currency, String title) {
    ValueFormatter formatter = new CurrencyFormatter(Locale.getDefault(), getApplicationContext());
    RemoteViews rv = new RemoteViews(getApplicationContext().getPackageName(),
        R.layout.widget_earnings_diff_item);
    // Direction comes from the sign of the change alone; the ratio plays no part in choosing the
    // color or icon.
    RevenueChangeStyle changeStyle = CommonUtils.getChangeDirection(
        earningsAndRatio.first.doubleValue());
    rv.setTextViewText(R.id.widget_item_diff_title, title);
    // Both numbers are passed as absolute values, so the sign is carried only by color and icon: a
    // change of -12.5 with a ratio of -0.1 is formatted from 12.5 and 0.1.
    rv.setTextViewText(R.id.widget_item_diff,
        formatter.formatSigned(Math.abs(earningsAndRatio.first.doubleValue()),
            Math.abs(earningsAndRatio.second.doubleValue()), currency, false));
    int textColor = getResources().getColor(changeStyle.textColor);
    rv.setTextColor(R.id.widget_item_diff, textColor);
    rv.setImageViewResource(R.id.widget_item_diff_symbol, changeStyle.iconRes);
    // The same color tints the direction icon through its setColorFilter method, which keeps the
    // icon and the text matched.
    rv.setInt(R.id.widget_item_diff_symbol, "setColorFilter", textColor);
    return rv;
  }
}
