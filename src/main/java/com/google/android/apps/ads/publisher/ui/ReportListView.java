package com.google.android.apps.ads.publisher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;

import unnamed.ClickDispatcher;

import java.util.List;

/**
 * Vertical list of report rows. Each row carries its data item; a tap on a row passes that item
 * to every registered click handler.
 */
public class ReportListView extends LinearLayout {
  public List<OnItemClickListener> clickHandlers = Lists.newArrayList();

  public ReportListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setItemClickHandler(OnItemClickListener handler) {
    clickHandlers.add(handler);
  }

  /**
   * Appends {@code row} to the list; a tap on it dispatches {@code item} to the click handlers.
   */
  public void addItem(Object item, View row) {
    row.setOnClickListener(new ClickDispatcher(this, item, row));
    addView(row);
  }
}
