package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.ui.ReportListView;

/**
 * Class that handles report data loading and report view for {@code Metric}s
 * that are displayed with {@code DisplayType#OVERVIEW}.
 */
public class OverviewReportFragment extends ReportFragment {

  @Override
  protected final View createContentView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view comes straight from the controller's view factory. Its layout must contain a
    // ReportListView with id android.R.id.list.
    View view = controller.getViewFactory().createView(inflater, container);
    ((ReportListView) view.findViewById(android.R.id.list))
        .setItemClickHandler(new OverviewItemClickListener(this));
    return view;
  }
}
