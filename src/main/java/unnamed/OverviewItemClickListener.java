package unnamed;

import android.util.Log;

import com.google.android.apps.ads.publisher.activity.OverviewItem;
import com.google.android.apps.ads.publisher.ui.OnItemClickListener;

/**
 * Handles click events on items, that are displayed in report list view.
 * Provides 'drill down' to the stats of the clicked period.
 */
final class OverviewItemClickListener implements OnItemClickListener {
  
  private OverviewReportFragment fragment;
  
  /**
   * Creates item click listener.
   */
   OverviewItemClickListener(OverviewReportFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(Object item) {
    if (item instanceof OverviewItem) {
      // The host activity must implement ToolbarCallback, otherwise this cast throws.
      ToolbarCallback activity = (ToolbarCallback) fragment.getActivity();
      AppState appState = AppState.getInstance(fragment.getActivity());
      DateRangePreset period = ((OverviewItem) item).period;
      // Only YESTERDAY is mapped, to LAST_7_DAYS.
      switch (period) {
        case YESTERDAY:
          // This period is drilled down into the last 7 days.
          period = DateRangePreset.LAST_7_DAYS;
          break;
        default:
          // Nothing to do. Just pass period as it is.
          break;
      }
      // The period is set first. showUnitDetail then receives no unit id or name, and the toolbar
      // is notified last.
      appState.setDatePeriod(period);
      appState.showUnitDetail(appState.contentType, null, null);
      activity.onPeriodReset();
    } else {
      Log.w(OverviewReportFragment.class.getName(),
          "Unsupported list item type in OverviewReportFragment: " + item.getClass().getName()
          + " (expected OverviewItemDisplay)");
    }
  }
}
