/*
 * Builds the earnings card: one row each for today, yesterday, this month, last month and lifetime
 * earnings. inflateView creates the list and the empty view, and it must run before setOverview,
 * clear or showViews, because those use mListView and mEmptyView. setOverview reads the period
 * values and the comparison diffs from the report and wraps them in OverviewItemDisplay objects.
 * getView builds each row. It first tries a two-row layout and measures it. If the earnings and
 * delta texts do not fit the available width, it falls back to a three-row layout.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.OverviewItem;
import com.google.android.apps.ads.publisher.api.OverviewReport;
import com.google.android.apps.ads.publisher.ui.DeltaFormatter;
import com.google.android.apps.ads.publisher.ui.DeltaLabelStyle;
import com.google.android.apps.ads.publisher.ui.MetricFormatter;
import com.google.android.apps.ads.publisher.ui.ReportListView;
import com.google.android.apps.ads.publisher.util.DatePeriod;
import com.google.android.apps.ads.publisher.util.LocaleUtil;
import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.google.common.annotations.VisibleForTesting;

import java.util.Currency;
import java.util.Locale;

/**
 * Adapter for the overview fragment. This class is responsible for displaying
 * the information from the earnings card on the overview fragment.
 */
class RevenueOverviewAdapter implements ContentViewAdapter {

  /**
   * Used for string lookups and for applying the delta text appearance.
   */
  private Context mContext;
  private Resources mResources;
  private ReportListView mListView;

  /**
   * These are reassigned on every initView call, so they only ever refer to the most recently
   * inflated row.
   */
  private TextView mTextView;
  private TextView mPeriodView;
  private TextView mDiffView;
  private LayoutInflater mLayoutInflater;
  private MetricFormatter mFormatter;
  private View mEmptyView;

  /**
   * Constructs a {@link RevenueOverviewAdapter}.
   *
   * @param context The Android context of the activity.
   * @param formatter The formatter used for the earnings values.
   */
  public RevenueOverviewAdapter(Context context,  MetricFormatter formatter) {
    mContext = context;
    mResources = mContext.getResources();
    // Inflates the row layouts. inflateView uses the inflater it is given instead of this one.
    mLayoutInflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    mFormatter = formatter;
  }

  /**
   * Constructs the view displaying the information stored in the given earnings
   * item. The layout to inflate is determined by whether RTL language is used.
   *
   * @param earningsItem The earnings item to construct the view for.
   * @param parent The parent that this view will eventually be attached to.
   * @return The view to be used for displaying the earnings item.
   */
  public View getView(OverviewItemDisplay earningsItem, ViewGroup parent) {
    // The layout is picked by whether the default locale is right-to-left, not by the view's own
    // layout direction.
    int layout;

    // Try with 2 rows view first
    if (LocaleUtil.isRtl(Locale.getDefault())) {
      layout = R.layout.fact_view_rtl;
    } else {
      layout = R.layout.fact_view;
    }

    // With validation on, initView returns null when the row is too wide. A null here means the
    // three-row layout must be used.
    View view = initView(layout, parent, earningsItem, true);
    if (view != null) {
      return view;
    }

    // We need a 3 rows view
    if (LocaleUtil.isRtl(Locale.getDefault())) {
      layout = R.layout.fact_view_3_rows_rtl;
    } else {
      layout = R.layout.fact_view_3_rows;
    }
    // Validation is off, so this second attempt is never nulled and always returns the three-row
    // view.
    return initView(layout, parent, earningsItem, false);
  }

  private View initView(int layoutResourceId, ViewGroup parent,
      OverviewItemDisplay earningsItem, boolean validate) {
    // The row is not attached to the parent here. setOverview adds it through
    // ReportListView.addViewFor.
    View view = mLayoutInflater.inflate(layoutResourceId, parent, false);
    mTextView = (TextView) view.findViewById(R.id.fact_revenue_text_view);
    mPeriodView = (TextView) view.findViewById(R.id.fact_period_text_view);
    mDiffView =
        (TextView) view.findViewById(R.id.fact_revenue_diff_text_view);

    mTextView.setText(earningsItem.getEarningsString());
    mTextView.setSelected(true);

    String text = getDiffText(earningsItem);

    // Today and lifetime use DeltaLabelStyle.NO_STYLE. The other rows get a style and a drawable
    // that depend on the sign of their diff.
    mDiffView.setTextAppearance(mContext,
        earningsItem.getDeltaLabelStyle().getStyleId());
    mDiffView.setText(text);
    mDiffView.setCompoundDrawablesWithIntrinsicBounds(
        earningsItem.getDeltaLabelStyle().getDrawableId(), 0, 0, 0);

    // The period label is HTML: the current period in the dark colour, a space, then the
    // comparison period in the light colour, both upper-cased. For today the comparison string is
    // "", so its second font element is empty.
    int color = view.getResources().getColor(R.color.period_label_dark);
    String label = new StringBuilder().append("<font color=")
        .append(color)
        .append(">")
        .append(earningsItem.getTimePeriodString().toUpperCase(Locale.getDefault()))
        .append("</font>")
        .append(" ")
        .toString();
    color = view.getResources().getColor(R.color.period_label_light);
    label += new StringBuilder().append("<font color=")
        .append(color)
        .append(">")
        .append(earningsItem.getVsTimePeriodString().toUpperCase(Locale.getDefault()))
        .append("</font>")
        .toString();
    mPeriodView.setText(Html.fromHtml(label));

    // measure(0, 0) gives unspecified specs, which yields natural text widths. For example, with
    // earnings 180, delta 120, card padding 16 and margin 16: 180 + 120 + 32 + 32 + 40 = 404,
    // which is at least a total width of 400, so the row is rejected.
    if (validate) {
      view.measure(0, 0);
      int width = mTextView.getMeasuredWidth() + mDiffView.getMeasuredWidth()
          + (int) mResources.getDimension(R.dimen.card_padding) * 2
          + (int) mResources.getDimension(R.dimen.activity_horizontal_margin) * 2
          + 40;

      // The parent's parent must be a ViewGroup. If it has not been measured yet, its width is 0,
      // and every row with delta text falls back to three rows.
      int totalWidth = ((ViewGroup) parent.getParent()).getMeasuredWidth();

      // An empty delta never rejects a row, so today and lifetime always keep the two-row layout.
      if (width >= totalWidth && !Strings.isNullOrEmpty(text)) {
        view = null;
      }
    }
    return view;
  }

  /**
   * Displays the earnings items of the given revenue overview.
   *
   * @param overview The revenue overview to be displayed.
   */
  public void setOverview(OverviewReport overview) {
    // When the report has no data, nothing is changed or added.
    Currency currency = overview.getCurrency();
    if (overview.isDataAvailable()) {
      showViews(true);

      double todayEarnings = overview.getValue(DatePeriod.TODAY);
      double yesterdayEarnings = overview.getValue(DatePeriod.YESTERDAY);
      double thisMonthEarnings = overview.getValue(DatePeriod.THIS_MONTH);
      double lastMonthEarnings = overview.getValue(DatePeriod.LAST_MONTH);
      double allEarnings = overview.getValue(DatePeriod.LIFETIME);

      // The first element of each pair also selects the delta label style; both elements go to
      // formatDiff.
      Pair<Double, Double> yesterdayDiff = OverviewItem.getValuesDiff(yesterdayEarnings,
          overview.getValue(DatePeriod.SAME_DAY_AS_YESTERDAY_LAST_WEEK));
      Pair<Double, Double> thisMonthDiff = OverviewItem.getValuesDiff(thisMonthEarnings,
          overview.getValue(DatePeriod.SAME_DAY_AS_TODAY_MONTH_AGO));
      Pair<Double, Double> lastMonthDiff = OverviewItem.getValuesDiff(lastMonthEarnings,
          overview.getValue(DatePeriod.MONTH_BEFORE_LAST));

      OverviewItemDisplay todayOverviewItem = new OverviewItemDisplay(
          mFormatter.formatValue(todayEarnings, currency, true),
          "", mContext.getString(R.string.today_so_far),
          "", DeltaLabelStyle.NO_STYLE, DatePeriod.TODAY);
      // Rows are appended in a fixed order. mListView is passed as the parent, so the width check
      // uses the list's own parent.
      mListView.addViewFor(todayOverviewItem, getView(todayOverviewItem, mListView));

      OverviewItemDisplay yesterdayOverviewItem = new OverviewItemDisplay(
          mFormatter.formatValue(yesterdayEarnings, currency, true),
          mFormatter.formatDiff(yesterdayDiff.first, yesterdayDiff.second, currency, true),
          mContext.getString(R.string.yesterday),
          mContext.getString(R.string.vs_same_day_last_week),
          DeltaFormatter.getDeltaLabelStyle(yesterdayDiff.first), DatePeriod.YESTERDAY);
      mListView.addViewFor(yesterdayOverviewItem, getView(yesterdayOverviewItem, mListView));

      OverviewItemDisplay thisMonthOverviewItem = new OverviewItemDisplay(
          mFormatter.formatValue(thisMonthEarnings, currency, true),
          mFormatter.formatDiff(thisMonthDiff.first, thisMonthDiff.second, currency, true),
          mContext.getString(R.string.this_month_so_far),
          mContext.getString(R.string.vs_same_day_last_month),
          DeltaFormatter.getDeltaLabelStyle(thisMonthDiff.first), DatePeriod.THIS_MONTH);
      mListView.addViewFor(thisMonthOverviewItem, getView(thisMonthOverviewItem, mListView));

      OverviewItemDisplay lastMonthOverviewItem = new OverviewItemDisplay(
          mFormatter.formatValue(lastMonthEarnings, currency, true),
          mFormatter.formatDiff(lastMonthDiff.first, lastMonthDiff.second, currency, true),
          mContext.getString(R.string.last_month),
          mContext.getString(R.string.vs_month_before),
          DeltaFormatter.getDeltaLabelStyle(lastMonthDiff.first), DatePeriod.LAST_MONTH);
      mListView.addViewFor(lastMonthOverviewItem, getView(lastMonthOverviewItem, mListView));

      OverviewItemDisplay allOverviewItem = new OverviewItemDisplay(
          mFormatter.formatValue(allEarnings, currency, true),
          "", mContext.getString(R.string.lifetime),
          "", DeltaLabelStyle.NO_STYLE, DatePeriod.LIFETIME);
      mListView.addViewFor(allOverviewItem, getView(allOverviewItem, mListView));
    }
  }

  /**
   * Helper method which returns the diff text to be displayed on the item view.
   *
   * @param earningItem The item holding the diff to be displayed.
   * @return The diff text.
   */
  private String getDiffText(OverviewItemDisplay earningItem) {
    // Maps null to "", so both setText and the emptiness check in initView get a non-null string.
    return Strings.isNullOrEmpty(earningItem.getEarningsDeltaString()) ? "" :
        earningItem.getEarningsDeltaString();
  }

  /**
   * Starts with the empty view shown until setOverview supplies data.
   */
  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.report_list_view, container, false);

    mListView = (ReportListView) view.findViewById(android.R.id.list);
    mEmptyView = view.findViewById(android.R.id.empty);

    showViews(false);
    return view;
  }

  /**
   * Clears all displayed data.
   */
  public void clear() {
    // Removes every row, so a later setOverview starts from an empty list.
    mListView.removeAllViews();
    showViews(false);
  }

  @VisibleForTesting
  void showViews(boolean showData) {
    // Exactly one of the list and the empty view is visible at any time.
    mListView.setVisibility(showData ? View.VISIBLE : View.GONE);
    mEmptyView.setVisibility(showData ? View.GONE : View.VISIBLE);
  }

  @VisibleForTesting
  View getListView() {
    return mListView;
  }

  @VisibleForTesting
  View getEmptyView() {
    return mEmptyView;
  }
}
