package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.OverviewItem;
import com.google.android.apps.ads.publisher.ui.ReportListView;
import com.google.common.base.Strings;

/**
 * Builds the overview report view and the item views with the statistics
 * value for each period.
 */
final class OverviewReportView implements ViewFactory {

  public Context context;
  private LayoutInflater inflater;
  public ValueFormatter formatter;

  /**
   * Both views are null until createView runs, so setContentVisible must not be called before
   * then.
   */
  private View emptyView;
  public ReportListView reportList;

  /**
   * Class that handles showing of an original report view.
   *
   * @param context Context of an app, which contains main activity.
   * @param formatter Formatter for showing values in the report.
   */
  public OverviewReportView(Context context, ValueFormatter formatter) {
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.formatter = formatter;
  }

  /**
   * Creates the view for a single item of the overview list.
   *
   * @param listItem Period and value, that will be displayed in the item view.
   * @param parent Parent for the item view, that will be created, e.g. list of items.
   * @return New item view with all needed views inflated.
   */
  View createItemView(OverviewItem listItem, ViewGroup parent) {
    View listItemView = inflater.inflate(R.layout.overview_report_item_view, parent, false);
    TextView revenueTextView =
        (TextView) listItemView.findViewById(R.id.fact_revenue_text_view);
    TextView revenuePeriodTextView =
        (TextView) listItemView.findViewById(R.id.fact_period_text_view);

    TextView revenueDiffTextView =
        (TextView) listItemView.findViewById(R.id.fact_revenue_diff_text_view);
    revenueTextView.setText(listItem.revenue);
    // Setting this call to TextView for supporting item name marquee.
    revenueTextView.setSelected(true);
    // A null or empty change hides the diff view entirely, which is how the today and lifetime
    // rows appear.
    String diffValue = Strings.isNullOrEmpty(listItem.revenueChange) ? "" : listItem.revenueChange;
    if (!Strings.isNullOrEmpty(diffValue)) {
      revenueDiffTextView.setVisibility(View.VISIBLE);

      RevenueChangeStyle changeStyle = listItem.changeStyle;
      int color = context.getResources().getColor(changeStyle.textColor);
      revenueDiffTextView.setTextColor(color);
      revenueDiffTextView.setText(diffValue);

      final String label = context.getString(changeStyle.labelRes);
      // The style label is prefixed so screen readers announce the direction together with the
      // value, for example the label followed by the signed diff.
      revenueDiffTextView.setContentDescription(label + " " + diffValue);

      Drawable icon;
      // Context.getDrawable exists from API 21; older versions fall back to Resources.getDrawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        icon = context.getDrawable(changeStyle.iconRes);
      } else {
        icon = context.getResources().getDrawable(changeStyle.iconRes);
      }

      if (icon != null) {
        // SRC_IN tints the icon in the same color as the diff text.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }

      revenueDiffTextView.setCompoundDrawablesWithIntrinsicBounds(
          icon, null, null, null);
    } else {
      revenueDiffTextView.setVisibility(View.GONE);
    }

    int periodColor = listItemView.getResources().getColor(R.color.quantum_black_text);
    String periodLabel = listItem.periodLabel;
    int comparisonColor = listItemView.getResources().getColor(R.color.quantum_grey600);
    String comparisonLabel = listItem.comparisonLabel;
    // Shows the period label in black and the comparison label in grey on one line. Both labels
    // are inserted into HTML, so any markup characters they contain are parsed.
    revenuePeriodTextView.setText(Html.fromHtml(
        "<font color=" + periodColor + ">" + periodLabel + "</font>"
        + " <font color=" + comparisonColor + ">" + comparisonLabel + "</font>"));

    return listItemView;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.overview_report_view, container, false);
    reportList = (ReportListView) view.findViewById(android.R.id.list);
    emptyView = view.findViewById(android.R.id.empty);

    // Starts on the empty view until the loader has every period loaded.
    setContentVisible(false);

    return view;
  }

  /**
   * Controls visibility of content view in the list.
   */
  void setContentVisible(boolean isVisible) {
    // The list and the empty view are always in opposite states.
    reportList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
  }
}
