/*
 * A `LinearLayout` that inflates `R.layout.bottom_container` into itself on construction, so
 * declaring it in XML alone builds the toolbar's children.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.apps.ads.publisher.R;

/**
 * A {@link LinearLayout} that represents the bottom toolbar view.
 */
public class BottomToolbarView extends LinearLayout {

  public BottomToolbarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.bottom_container, this);

  }
}
