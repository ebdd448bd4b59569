/*
 * A Spinner that registers itself as its own selection listener and relays events to an outer
 * listener. After each listener is set, it drops the next selection event. setSelection also
 * reports choosing the current position again. Its background is repainted as a white-tinted copy,
 * dimmed when the spinner is disabled.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * A styled spinner
 */
public class CustomSpinner extends Spinner implements AdapterView.OnItemSelectedListener {
  private AdapterView.OnItemSelectedListener itemSelectedListener;
  /**
   * True from setOnItemSelectedListener until the next onItemSelected call, which it swallows.
   */
  private boolean ignoreNextSelection;

  public CustomSpinner(Context context) {
    super(context);
    this.updateBackground();
  }

  public CustomSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.updateBackground();
  }

  @Override
  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
    // Spinner always calls this class, and the flag makes the next selection event, such as the
    // one reported for the current item, go unforwarded.
    super.setOnItemSelectedListener(this);
    this.ignoreNextSelection = true;
    this.itemSelectedListener = listener;
  }
  
  @Override
  public void setSelection(int position) {
    int previousPosition = this.getSelectedItemPosition();
    super.setSelection(position);
    // Calls the listener directly when the position equals the previous selection, since Spinner
    // would not report it. This goes through onItemSelected below, so the ignore flag applies.
    if (this.getOnItemSelectedListener() != null
        && position == previousPosition) {
      // Notify the listener even when the selection did not change.
      this.getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId()); 
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    if (!this.ignoreNextSelection && itemSelectedListener != null) {
      this.itemSelectedListener.onItemSelected(adapterView, view, position, id);
    }
    // Cleared on every call, even with no outer listener, so exactly one event is dropped per
    // listener set.
    this.ignoreNextSelection = false;
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
    // Not subject to the ignore flag.
    if (this.itemSelectedListener != null) {
      this.itemSelectedListener.onNothingSelected(adapterView);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    this.updateBackground();
  }

  private final void updateBackground() {
    // Each call builds a new drawable from the current background's constant state and replaces
    // the background. Alpha 100 of 255 gives the disabled look.
    Drawable background = this.getBackground().getConstantState().newDrawable();
    background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    background.setAlpha(this.isEnabled() ? 255 : 100);
    // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      this.setBackground(background);
    } else {
      this.setBackgroundDrawable(background);
    }
  }
}
