/*
 * Reads one color state list attribute from XML and applies the color for the current drawable
 * state as a SRC_IN color filter. It recomputes on every drawable state change, so the tint
 * follows states such as pressed or enabled.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ResourceIds;

/**
 * An image view which supports tinting based on state.
 */
public class StateTintingImageView extends ImageView {
  /**
   * Shared by all instances; SRC_IN keeps the image's shape and replaces its colors with the tint.
   */
  private static PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
  private ColorStateList tintColors;

  public StateTintingImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.SINGLE_ATTR, 0, 0);
    this.tintColors = array.getColorStateList(ResourceIds.SINGLE_ATTR_INDEX);
    // The TypedArray must be recycled after reading.
    array.recycle();
    
    this.updateTint();
  }
  
  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    this.updateTint();
  }

  private final void updateTint() {
    // Null when the attribute is absent, in which case no filter is ever set.
    if (this.tintColors != null) {
      // Falls back to color 0 when no state matches, and with SRC_IN that makes the image fully
      // transparent.
      this.setColorFilter(this.tintColors.getColorForState(this.getDrawableState(), 0), tintMode);
    }
  }
}
