/*
 * Pairs each kind of revenue change with the text color, trend icon and label resources used to
 * show it; NO_STYLE keeps the neutral color but uses a transparent icon and the string resource
 * named empty.
 */
package unnamed;

import com.google.android.apps.ads.publisher.R;

/**
 * Contains styles for rendering revenue changes.
 */
public enum RevenueChangeStyle {
  NEGATIVE(R.color.negative_revenue_text, R.drawable.quantum_ic_trending_down_grey600_24,
      R.string.decrease),
  POSITIVE(R.color.positive_revenue_text, R.drawable.quantum_ic_trending_up_grey600_24,
      R.string.increase),
  NO_CHANGE(R.color.no_change_revenue_text, R.drawable.quantum_ic_trending_flat_grey600_24,
      R.string.no_change),
  NO_STYLE(R.color.no_change_revenue_text, android.R.color.transparent, R.string.empty);

  private static RevenueChangeStyle[] VALUES = new RevenueChangeStyle[] {
      NEGATIVE, POSITIVE, NO_CHANGE, NO_STYLE
  };

  public int textColor;
  public int iconRes;
  public int labelRes;

  /**
   * Arguments are a color, a drawable and a string resource ID, in that order.
   */
  RevenueChangeStyle(int textColor, int iconRes, int labelRes) {
    this.textColor = textColor;
    this.iconRes = iconRes;
    this.labelRes = labelRes;
  }
}
