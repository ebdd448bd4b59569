package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.api.OverviewReport;
import com.google.android.apps.ads.publisher.api.OverviewReportItem;
import com.google.android.apps.ads.publisher.ui.DeltaFormatter;
import com.google.android.apps.ads.publisher.ui.DeltaLabelStyle;
import com.google.android.apps.ads.publisher.ui.MetricFormatter;
import com.google.android.apps.ads.publisher.ui.ReportListView;
import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.google.common.annotations.VisibleForTesting;

import java.util.Currency;

/**
 * Adapter for showing an overview report in a fragment.
 */
class OverviewReportAdapter implements ContentViewAdapter {

  /**
   * mListView and mEmptyView are set only by inflateView, so setOverview, clear and showViews must
   * not run before it.
   */
  private Context mContext;
  private MetricFormatter mFormatter;
  private LayoutInflater mLayoutInflater;
  private ReportListView mListView;
  private View mEmptyView;

  /**
   * Constructs an adapter that has no values, but can accept
   * them with a call to {@link #setOverview}.
   * Each value will be auto-formatted according to the given {@link MetricFormatter}
   *
   * @param context the context of the views
   * @param formatter the formatter used to format the individual elements' earnings data.
   */
  public OverviewReportAdapter(Context context, MetricFormatter formatter) {
    mContext = context;
    mLayoutInflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    mFormatter = formatter;
  }

  /**
   * Get the View containing information relating to the provided item.
   *
   * @param overviewItem item to obtain a view for.
   * @param parent the parent container to obtain the layoutparams for this view.
   * @return the View containing relevant information to overviewItem
   **/
  private View getItemView(OverviewItemDisplay overviewItem, ViewGroup parent) {
    return initView(R.layout.overview_report_item_view, parent, overviewItem, true);
  }

  /**
   * Helper Method to initialize a View containing information regarding earningsItem.
   */
  private View initView(int layoutId, ViewGroup parent, OverviewItemDisplay earningsItem,
      boolean showOverview) {
    // attachToRoot is false: the row is added later through ReportListView.addViewFor, and parent
    // only supplies layout params.
    View rowView = mLayoutInflater.inflate(layoutId, parent, false);
    TextView mTextView = (TextView) rowView.findViewById(R.id.fact_revenue_text_view);
    TextView mPeriodView = (TextView) rowView.findViewById(R.id.fact_period_text_view);
    TextView mDiffView = (TextView) rowView.findViewById(R.id.fact_revenue_diff_text_view);
    mTextView.setText(earningsItem.getEarningsString());
    // Set "selected" to allow the text to scroll, if necessary.
    mTextView.setSelected(true);

    String diffText = getDiffText(earningsItem);
    // Color, text, content description and arrow are set only when a delta exists; otherwise the
    // label is GONE and takes no space.
    if (!Strings.isNullOrEmpty(diffText)) {
      mDiffView.setVisibility(View.VISIBLE);
      DeltaLabelStyle deltaLabelStyle = earningsItem.getDeltaLabelStyle();
      int color = mContext.getResources().getColor(deltaLabelStyle.getColorId());
      mDiffView.setTextColor(color);
      mDiffView.setText(diffText);
      // The style's description comes first so screen readers announce the direction as well as
      // the number.
      mDiffView.setContentDescription(
          mContext.getString(deltaLabelStyle.getContentDescriptionId()) + " "
              + diffText);

      Drawable triangleDrawable;
      // Context.getDrawable exists only from API 21; older releases use the Resources method,
      // deprecated from 21 on.
      if (Build.VERSION.SDK_INT >= 21) {
        triangleDrawable = mContext.getDrawable(deltaLabelStyle.getDrawableId());
      } else {
        triangleDrawable = mContext.getResources().getDrawable(deltaLabelStyle.getDrawableId());
      }
      if (triangleDrawable != null) {
        // SRC_IN tints the arrow with the same color as the delta text.
        triangleDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
      mDiffView.setCompoundDrawablesWithIntrinsicBounds(
          triangleDrawable, null, null, null);
    } else {
      mDiffView.setVisibility(View.GONE);
    }

    // Colors go into the font tags as decimal ints; an opaque color is negative, e.g. 0xFF000000
    // is written as -16777216.
    int colorBlack = rowView.getResources().getColor(R.color.quantum_black_text);
    String date = earningsItem.getTimePeriodString();
    int colorGrey = rowView.getResources().getColor(R.color.quantum_grey600);
    String lastDate = earningsItem.getVsTimePeriodString();
    String line = "<font color=" + colorBlack + ">" + date + "</font> "
        + "<font color=" + colorGrey + ">" + lastDate + "</font>";

    mPeriodView.setText(Html.fromHtml(line));
    return rowView;
  }

  /**
   * Sets the adapter to contain the elements of an {@link OverviewReport},
   * and notifies any associated ListView that this change has occurred.
   * Should only be executed on the UI thread.
   */
  public void setOverview(OverviewReport overview) {
    // Old rows are removed first, so a report without data leaves the list empty; visibility is
    // not changed on that path.
    mListView.removeAllViews();
    if (!overview.isDataAvailable()) {
      return;
    }
    showViews(true);

    // Collect all the necessary data first
    double todayValue = overview.getValue(DatePeriod.TODAY);
    double yesterdayValue = overview.getValue(DatePeriod.YESTERDAY);
    double thisMonthValue = overview.getValue(DatePeriod.THIS_MONTH);
    double lastMonthValue = overview.getValue(DatePeriod.LAST_MONTH);
    double lifeTimeValue = overview.getValue(DatePeriod.LIFETIME);

    Pair<Double, Double> yesterdayDiff =
        OverviewReportItem.getValuesDiff(yesterdayValue,
            overview.getValue(DatePeriod.SAME_DAY_AS_YESTERDAY_LAST_WEEK));

    Pair<Double, Double> thisMonthDiff =
        OverviewReportItem.getValuesDiff(thisMonthValue,
            overview.getValue(DatePeriod.SAME_DAY_AS_TODAY_MONTH_AGO));

    Pair<Double, Double> lastMonthDiff =
        OverviewReportItem.getValuesDiff(lastMonthValue,
            overview.getValue(DatePeriod.MONTH_BEFORE_LAST));

    Currency currency = overview.getCurrency();

    // Today and lifetime have no comparison: an empty delta and NO_STYLE keep the change label
    // hidden.
    OverviewItemDisplay todayItem = new OverviewItemDisplay(
        mFormatter.formatValue(todayValue, currency, true), // can be earnings or can be CTR etc
        "",
        mContext.getString(R.string.today_so_far),
        "",
        DeltaLabelStyle.NO_STYLE,
        DatePeriod.TODAY);

    // Rows are added in display order; each view is paired with its OverviewItemDisplay, the type
    // OverviewReportFragment expects back on click.
    mListView.addViewFor(todayItem, getItemView(todayItem, mListView));

    OverviewItemDisplay yesterdayItem = new OverviewItemDisplay(
        mFormatter.formatValue(yesterdayValue, currency, true), // can be earnings or can be CTR etc
        mFormatter.formatDiff(yesterdayDiff.first, yesterdayDiff.second, currency, true),
        mContext.getString(R.string.yesterday),
        mContext.getString(R.string.vs_same_day_last_week),
        DeltaFormatter.getDeltaLabelStyle(yesterdayDiff.first),
        DatePeriod.YESTERDAY);

    mListView.addViewFor(yesterdayItem, getItemView(yesterdayItem, mListView));

    OverviewItemDisplay thisMonthItem = new OverviewItemDisplay(
        mFormatter.formatValue(thisMonthValue, currency, true), // can be earnings or can be CTR etc
        mFormatter.formatDiff(thisMonthDiff.first, thisMonthDiff.second, currency, true),
        mContext.getString(R.string.this_month_so_far),
        mContext.getString(R.string.vs_same_day_last_month),
        DeltaFormatter.getDeltaLabelStyle(thisMonthDiff.first),
        DatePeriod.THIS_MONTH);

    mListView.addViewFor(thisMonthItem, getItemView(thisMonthItem, mListView));

    OverviewItemDisplay lastMonthItem =  new OverviewItemDisplay(
        mFormatter.formatValue(lastMonthValue, currency, true), // can be earnings or can be CTR etc
        mFormatter.formatDiff(lastMonthDiff.first, lastMonthDiff.second, currency, true),
        mContext.getString(R.string.last_month),
        mContext.getString(R.string.vs_month_before),
        DeltaFormatter.getDeltaLabelStyle(lastMonthDiff.first),
        DatePeriod.LAST_MONTH);

    mListView.addViewFor(lastMonthItem, getItemView(lastMonthItem, mListView));

    OverviewItemDisplay lifetimeItem = new OverviewItemDisplay(
        // can be earnings or can be CTR etc
        mFormatter.formatValue(lifeTimeValue, currency, true),
        "",
        mContext.getString(R.string.lifetime),
        "",
        DeltaLabelStyle.NO_STYLE,
        DatePeriod.LIFETIME);

    mListView.addViewFor(lifetimeItem, getItemView(lifetimeItem, mListView));
  }

  /**
   * Helper function to obtain the text used for the diff earnings display from earningsItem.
   */
  private String getDiffText(OverviewItemDisplay earningsItem) {
    // Returns an empty string for a null delta, so callers only need to test for emptiness.
    return Strings.isNullOrEmpty(earningsItem.getEarningsDeltaString()) ?
        "" : earningsItem.getEarningsDeltaString();
  }

  @Override
  public View inflateView(LayoutInflater inflater, ViewGroup parent) {
    // Must run before any other method that touches the list or empty view; the empty view shows
    // until data arrives.
    View rootView = inflater.inflate(R.layout.overview_report_view, parent, false);
    mListView = (ReportListView) rootView.findViewById(android.R.id.list);
    mEmptyView = rootView.findViewById(android.R.id.empty);
    showViews(false);
    return rootView;
  }

  /**
   * Clears rows and shows the empty view; safe to call repeatedly, but only after inflateView.
   */
  public void clear() {
    mListView.removeAllViews();
    showViews(false);
  }

  /**
   * Show the relevant views: either the {@link ReportListView} containing
   * the overview report, or the empty view with a message.
   * The hidden one is set to {@link View#GONE}.
   */
  @VisibleForTesting
  void showViews(boolean showRow) {
    // Exactly one of the two views is visible at any time.
    mListView.setVisibility(showRow ? View.VISIBLE : View.GONE);
    mEmptyView.setVisibility(showRow ? View.GONE : View.VISIBLE);
  }

  /**
   * Returns the view containing the views relevant to the overview report.
   */
  @VisibleForTesting
  View getListView() {
    return mListView;
  }

  /**
   * Returns the View containing the empty view for this particular adapter.
   */
  @VisibleForTesting
  View getEmptyView() {
    return mEmptyView;
  }
}
