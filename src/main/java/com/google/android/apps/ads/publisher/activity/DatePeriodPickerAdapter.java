package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.DatePeriod;

import java.util.List;

/**
 * Adapter for the picker for the date range in the toolbar.
 */
public class DatePeriodPickerAdapter extends ArrayAdapter<DatePeriodDisplay> {
  private LayoutInflater layoutInflater;
  /**
   * Holds only the most recently inflated selection view. updateSelectionText writes to this view
   * alone.
   */
  private TextView selectionView;
  private DatePeriodDisplay shownDatePeriodDisplay;

  public DatePeriodPickerAdapter(Context context, List<DatePeriodDisplay> navigationValues) {
    super(context, R.layout.spinner_selector, navigationValues);
    layoutInflater = LayoutInflater.from(context);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    // init as CUSTOM
    shownDatePeriodDisplay = DatePeriodDisplay.forDatePeriodAndRange(
        DatePeriod.CUSTOM, null, context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The selection view always shows the shown date period display, whatever the position.
    selectionView = (TextView) layoutInflater.inflate(R.layout.spinner_selector, parent, false);
    // Each new selection view takes the current display's text, whatever the position.
    updateSelectionText();
    return selectionView;
  }

  /**
   * Set the date period display to show in the selection text.
   */
  public void setShownDatePeriodDisplay(DatePeriodDisplay shownDatePeriodDisplay) {
    // This does not refresh the text. Call updateSelectionText afterwards.
    this.shownDatePeriodDisplay = shownDatePeriodDisplay;
  }

  /**
   * Update the selection text with the latest display info.
   */
  public void updateSelectionText() {
    // Before the first getView there is no view and this does nothing. The text is applied once a
    // view is inflated.
    if (selectionView != null) {
      selectionView.setText(shownDatePeriodDisplay.toString());
      notifyDataSetChanged();
    }
  }
}
