package unnamed;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implementation of {@link ViewGroup.OnHierarchyChangeListener} that forwards
 * callback events to the hierarchy listener held by {@link CoordinatorLayout}.
 * Helper class to be used with {@link CoordinatorLayout}.
 */
public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

  private CoordinatorLayout layout;

  /**
   * Creates new instance of {@code CoordinatorHierarchyListener} instance.
   *
   * @param layout Reference to parent {@link CoordinatorLayout}
   */
  public CoordinatorHierarchyListener(CoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    // Events are forwarded only while a listener is set.
    if (layout.e != null) {
      layout.e.onChildViewAdded(parent, child);
    }
  }

  /**
   * The layout is always notified of a removal, even when no listener is set.
   */
  @Override
  public void onChildViewRemoved(View parent, View child) {
    // Let the layout react to the removed child before delegating.
    layout.a(2);
    if (layout.e != null) {
      layout.e.onChildViewRemoved(parent, child);
    }
  }
}
