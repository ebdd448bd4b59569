package unnamed;

import android.util.Log;

import com.google.android.apps.ads.publisher.ui.OnItemClickListener;

/**
 * Handles click events on items, that are displayed in report list view.
 * Provides 'drill down' to the specific unit stats.
 */
final class ListItemClickListener implements OnItemClickListener {
    private ListReportFragment fragment;
  
  /**
   * Creates item click listener.
   */
  ListItemClickListener(ListReportFragment listReportFragment) {
    this.fragment = listReportFragment;
  }
  
  @Override
  public void onItemClick(Object item) {
    if (item instanceof UnitValue) {
      // The host activity must implement ToolbarCallback, otherwise this cast throws.
      ToolbarCallback activity = (ToolbarCallback) fragment.getActivity();
      UnitValue clickedItem = (UnitValue) item;
      AppState appState = AppState.getInstance(fragment.getActivity());
      // Keeps the current content type and selects the clicked unit by id and name before the
      // toolbar is notified.
      appState.showUnitDetail(appState.contentType, clickedItem.unitId, clickedItem.unitName);
      activity.onPeriodReset();
    } else {
      // Item types other than UnitValue are only logged.
      Log.w(ListReportFragment.class.getName(),
          "Unsupported list item type in ListReportFragment: " + item.getClass().getName()
          + " (expected ListReportItem)");
    }
  }
}
