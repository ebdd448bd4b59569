package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.ui.ReportListView;

/**
 * Class that handles report data loading and report view for {@code Metric}s
 * that are displayed with {@code DisplayType#LIST}.
 */
public class ListReportFragment extends ContentFragment {

  @Override
  protected final View createContentView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout must contain a ReportListView with id android.R.id.list, or the cast or the
    // lookup fails. Row clicks drill down through ListItemClickListener.
    View view = super.createContentView(inflater, container, savedInstanceState);
    ((ReportListView) view.findViewById(android.R.id.list))
        .setItemClickHandler(new ListItemClickListener(this));
    return view;
  }
}
