/*
 * Inflates a toolbar with a toggle button, a collapsible container and a time-interval spinner
 * container, and each click on the button animates the container open or shut. The collapsed flag
 * picks the direction. Expanding measures the container's natural height, then animates its height
 * from 0 up while fading it in and rotating the button to 180 degrees. Collapsing reverses this
 * from the last measured height. Each height animator gets a HeightAnimatorListener for the
 * container as its update listener.
 */
package com.google.android.apps.ads.publisher.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.ads.publisher.R;

import unnamed.HeightAnimatorListener;

/**
 * A toolbar with a toggle button that expands and collapses its container.
 */
public class BottomToolbarView extends LinearLayout implements View.OnClickListener {
  private ImageView toggleButton;
  private FlexibleHeightLinearLayout toggleContainer;
  private CustomSpinnerContainer timeIntervalContainer;
  
  /**
   * Starts true to match the container's zero alpha set in the constructor, and flips on every
   * click.
   */
  private boolean collapsed = true;
  
  public BottomToolbarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    LayoutInflater.from(context).inflate(R.layout.bottom_toolbar, this);
    
    this.setLongClickable(true);
    
    this.toggleButton = (ImageView) this.findViewById(R.id.toggle_button);
    this.toggleButton.setOnClickListener(this);
    this.toggleContainer = (FlexibleHeightLinearLayout) this.findViewById(R.id.toggle_container);
    this.toggleContainer.setAlpha(0.0f);
    this.timeIntervalContainer =
        (CustomSpinnerContainer) this.findViewById(R.id.time_interval_container);
  }

  @Override
  public void onClick(View clicked) {
    ValueAnimator heightAnimator;
    if (this.collapsed) {
      this.toggleButton.animate().rotation(180);

      // Expand case
      // Measured before its height is set to 0, so getMeasuredHeight gives the target height for
      // the animation.
      this.toggleContainer.measure(MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      // Zeroing the height before making the container visible stops it showing at full size
      // before the first animation frame.
      this.toggleContainer.getLayoutParams().height = 0;
      this.toggleContainer.setVisibility(View.VISIBLE);
      heightAnimator =
          ValueAnimator.ofInt(0, this.toggleContainer.getMeasuredHeight());
      heightAnimator.addUpdateListener(new HeightAnimatorListener(this.toggleContainer));
      this.toggleContainer.animate().alpha(1.0f);
    } else {
      this.toggleButton.animate().rotation(0);
      
      // Collapse case
      heightAnimator =
          ValueAnimator.ofInt(this.toggleContainer.getMeasuredHeight(), 0);
      heightAnimator.addUpdateListener(
          new HeightAnimatorListener(this.toggleContainer));
      this.toggleContainer.animate().alpha(0.0f);
    }
    // Both directions take 100 ms. The flag flips as soon as the animation starts, not when it
    // ends.
    heightAnimator.setDuration(100);
    heightAnimator.start();
    this.collapsed = !this.collapsed;
  }
  
  public final void setTimeIntervalEnabled(boolean enabled) {
    this.timeIntervalContainer.setEnabled(enabled);
  }
}
