package com.google.android.apps.ads.publisher.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.api.DatePeriod;
import com.google.android.apps.ads.publisher.app.AppState;
import com.google.android.apps.ads.publisher.ui.OnItemClickListener;
import com.google.android.apps.ads.publisher.ui.ReportListView;

/**
 * Fragment that displays an overview (5 time period) report.
 */
public class OverviewReportFragment extends BaseContentFragment {

  @Override
  protected View createView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    // The view comes straight from the controller's adapter, not from super.createView as in
    // ListReportFragment.
    ContentViewAdapter adapter = getContentDisplayController().getViewAdapter();
    View view = adapter.inflateView(inflater, container);

    // Relies on the adapter's layout holding a ReportListView with id android.R.id.list; the cast
    // throws otherwise.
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
    if (item instanceof OverviewItemDisplay) {
      BaseActivity activity = (BaseActivity) getActivity();
      AppState appState = AppState.getInstance(activity);
      DatePeriod displayDatePeriod = ((OverviewItemDisplay) item).getDatePeriod();

      // Every other period, including TODAY and LIFETIME, is passed through unchanged.
      switch (displayDatePeriod) {
        case YESTERDAY:
          // Yesterday's item opens the last 7 days report.
          displayDatePeriod = DatePeriod.LAST_7_DAYS;
          break;
        default:
          break;
      }
      // The period is stored before detail mode is set and the activity adapts, so the new content
      // reads the updated period.
      appState.setDatePeriod(displayDatePeriod);

      // No single unit is chosen here, so the unit id and name are null.
      appState.setToDetailMode(appState.getContentType(), null, null);
      activity.adaptFragmentContent();
    } else {
      // We expect all listView items to be of class 'OverviewItemDisplay'.
      String message = "Unsupported list item type in OverviewReportFragment: "
          + item.getClass().getName() + " (expected OverviewItemDisplay)";
      Log.w(OverviewReportFragment.class.getName(), message);
    }
  }
}
