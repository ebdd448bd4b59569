/*
 * Inflates a layout holding an icon and a CustomSpinner, and passes the adapter, selection
 * listener, enabled state and icon resource on to those children.
 */
package com.google.android.apps.ads.publisher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import com.google.android.apps.ads.publisher.R;

/**
 * Enables styled spinners to have icons and to be dimmed when disabled.
 */
public class CustomSpinnerContainer extends LinearLayout{
  public CustomSpinner spinner;
  private ImageView spinnerImage;
  
  public CustomSpinnerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    LayoutInflater.from(context).inflate(R.layout.custom_spinner_container, this);
    
    this.spinnerImage = (ImageView) this.findViewById(R.id.spinner_image);
    this.spinner = (CustomSpinner) this.findViewById(R.id.spinner);
  }
 
  @Override
  public void setEnabled(boolean enabled) {
    // Android's setEnabled does not cascade to children, so the spinner and icon are updated here.
    super.setEnabled(enabled);
    this.spinner.setEnabled(enabled);
    // 0.39215687 is 100/255, the same dimming CustomSpinner uses for its background alpha when
    // disabled.
    this.spinnerImage.setAlpha(enabled ? 1.0f : 0.39215687f);
  }
  
  public final void setSpinnerAdapter(SpinnerAdapter adapter) {
    this.spinner.setAdapter(adapter);
  }
  
  public final void setSpinnerItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
    this.spinner.setOnItemSelectedListener(listener);
  }
  
  public final void setIconResource(int res) {
    this.spinnerImage.setImageResource(res);
  }
}
