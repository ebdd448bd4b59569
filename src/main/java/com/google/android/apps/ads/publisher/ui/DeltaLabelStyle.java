/*
 * Pairs each kind of change with the colour, trend icon and accessibility text resource used to
 * style a metric row.
 */
package com.google.android.apps.ads.publisher.ui;

import com.google.android.apps.ads.publisher.R;

/**
 * Represents the styles that may be applied to metric table rows depending on
 * the type of change they represent.
 */
public enum DeltaLabelStyle {
  NEGATIVE(R.color.negative_revenue_text,
      R.drawable.quantum_ic_trending_down_grey600_24, R.string.decrease),
  POSITIVE(R.color.positive_revenue_text,
      R.drawable.quantum_ic_trending_up_grey600_24, R.string.increase),
  NO_CHANGE(R.color.no_change_revenue_text,
      R.drawable.quantum_ic_trending_flat_grey600_24, R.string.no_change),
  /**
   * For rows with no delta: the neutral colour, a transparent drawable so no icon shows, and empty
   * description text.
   */
  NO_STYLE(R.color.no_change_revenue_text, android.R.color.transparent, R.string.empty);

  private int colorId;
  private int drawableId;
  private int contentDescriptionId;

  private DeltaLabelStyle(int colorId, int drawableId, int contentDescriptionId) {
    this.colorId = colorId;
    this.drawableId = drawableId;
    this.contentDescriptionId = contentDescriptionId;
  }

  public int getColorId() {
    return colorId;
  }

  public int getDrawableId() {
    return drawableId;
  }

  public int getContentDescriptionId() {
    return contentDescriptionId;
  }
}
