package com.google.android.apps.ads.publisher.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.api.ListReportItem;
import com.google.android.apps.ads.publisher.app.AppState;
import com.google.android.apps.ads.publisher.ui.OnItemClickListener;
import com.google.android.apps.ads.publisher.ui.ReportListView;

/**
 * Fragment that displays a list view from a list report.
 */
public class ListReportFragment extends DateRangeReportFragment {

  @Override
  protected View createView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    View view = super.createView(inflater, container, savedInstanceState);

    // Relies on the view from super.createView holding a ReportListView with id android.R.id.list;
    // the cast throws otherwise.
    ReportListView listView = (ReportListView) view.findViewById(android.R.id.list);
    listView.addOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(Object item, View view) {
        adaptFragmentContent(item);
      }
    });
    return view;
  }

  /**
   * Update the fragment's content based on user selection.
   * @param item the item in the list that was selected
   */
  private void adaptFragmentContent(Object item) {
    if (item instanceof ListReportItem) {
      // Assumes the hosting activity is a BaseActivity; the cast throws otherwise.
      BaseActivity activity = (BaseActivity) getActivity();
      AppState appState = AppState.getInstance(activity);
      ListReportItem listReportItem = (ListReportItem) item;
      String unitId = listReportItem.getUnitId();
      String unitName = listReportItem.getName();
      // Switches to detail mode for the tapped unit while keeping the current content type; the
      // activity is then asked to adapt to the new state.
      appState.setToDetailMode(appState.getContentType(), unitId, unitName);
      activity.adaptFragmentContent();
    } else {
      // We expect all listView items to be of class 'ListReportItem'.
      String message = "Unsupported list item type in ListReportFragment: "
          + item.getClass().getName() + " (expected ListReportItem)";
      // Any other item type is only logged and leaves the app state unchanged.
      Log.w(ListReportFragment.class.getName(), message);
    }
  }
}
