/*
 * Hooks a CoordinatorLayout into the view tree's pre-draw pass so it rechecks its children before
 * every frame; returning true lets each draw go ahead.
 */
package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.ViewTreeObserver;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  private CoordinatorLayout layout;

  public CoordinatorPreDrawListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  /* Notifies the layout of child view changes before drawing. */
  @Override
  public boolean onPreDraw() {
    layout.onChildViewsChanged(0);
    return true;
  }
}
