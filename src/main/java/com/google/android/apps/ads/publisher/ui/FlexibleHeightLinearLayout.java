package com.google.android.apps.ads.publisher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 *  A {@link LinearLayout} whose height is animated.
 */
public class FlexibleHeightLinearLayout extends LinearLayout {

  /**
   * Only the (Context, AttributeSet) constructor is defined, so this view can only be created from
   * a layout.
   */
  public FlexibleHeightLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
