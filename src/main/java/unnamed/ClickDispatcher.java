/*
 * Click listener bound to one list row: a click forwards the row's tag to every item-click handler
 * registered on the list, in the order the list holds them.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.ads.publisher.ui.OnItemClickListener;
import com.google.android.apps.ads.publisher.ui.ReportListView;

public final class ClickDispatcher implements View.OnClickListener {
  private ReportListView list;
  private Object tag;
  private View view;

  public ClickDispatcher(ReportListView list, Object tag, View view) {
    this.list = list;
    this.tag = tag;
    this.view = view;
  }

  @Override public final void onClick(View v) {
    // The clicked view v is not passed on; each handler receives only the tag.
    for (OnItemClickListener handler: list.clickHandlers) {
      handler.onItemClick(tag);
    }
  }
}
