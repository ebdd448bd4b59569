/*
 * Shows the fragment's progress bar when report loading starts; on completion it hides the bar and
 * refreshes all widgets through BaseWidgetProvider.
 */
package unnamed;

import android.view.View;

public class ReportViewController {
  public final ReportFragment fragment;

  public void show() {
    fragment.progressBar.setVisibility(View.VISIBLE);
  }

  public void onFinished() {
    fragment.hideProgressBar();
    BaseWidgetProvider.updateAllWidgets(fragment.reportActivity.getApplicationContext(), false);
  }

  public ReportViewController(ReportFragment fragment) {
    this.fragment = fragment;
  }
}
