// Stand-in for the support library's DrawerLayout: children without a side gravity are the
// content, a child with layout_gravity start (or end) is a drawer. A drawer is hidden while closed
// and shown over the content, which is dimmed, while open; a tap on the content closes it. Opening
// and closing are immediate and tell every listener in mListeners (onDrawerStateChanged settling,
// onDrawerOpened or onDrawerClosed, onDrawerStateChanged idle).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
  private static final int STATE_IDLE = 0;
  private static final int STATE_SETTLING = 2;
  private static final int SCRIM_COLOR = 0x99000000;

  /** The listener last set (setDrawerListener). */
  public DrawerListener mListener;
  /** Every listener told of drawer events. */
  public List<DrawerListener> mListeners;

  public DrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isDrawerVisible(View drawerView) {
    return drawerView.getVisibility() == View.VISIBLE;
  }

  public boolean isDrawerOpen(View drawerView) {
    return drawerView.getVisibility() == View.VISIBLE;
  }

  /** Whether the drawer on the given side (e.g. Gravity.START) is open. */
  public boolean isDrawerOpen(int gravity) {
    View drawerView = findDrawerWithGravity(gravity);
    return drawerView != null && isDrawerOpen(drawerView);
  }

  public void openDrawer(View drawerView, boolean animate) {
    if (!isDrawerOpen(drawerView)) {
      drawerView.setVisibility(View.VISIBLE);
      invalidate();
      dispatchStateChanged(STATE_SETTLING);
      for (DrawerListener listener : listeners()) {
        listener.onDrawerOpened(drawerView);
      }
      dispatchStateChanged(STATE_IDLE);
    }
  }

  public void closeDrawer(View drawerView, boolean animate) {
    if (isDrawerOpen(drawerView)) {
      drawerView.setVisibility(View.GONE);
      invalidate();
      dispatchStateChanged(STATE_SETTLING);
      for (DrawerListener listener : listeners()) {
        listener.onDrawerClosed(drawerView);
      }
      dispatchStateChanged(STATE_IDLE);
    }
  }

  /** The drawer child on the given side (Gravity.START, END, LEFT or RIGHT), or null. */
  public View findDrawerWithGravity(int gravity) {
    int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
        & Gravity.HORIZONTAL_GRAVITY_MASK;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (isDrawerView(child) && side == drawerSide(child)) {
        return child;
      }
    }
    return null;
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    // Drawers start closed.
    if (isDrawerView(child)) {
      child.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // A touch on the content while a drawer is open closes the drawer and goes no further.
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (isDrawerView(child) && isDrawerOpen(child)
            && (event.getX() < child.getLeft() || event.getX() >= child.getRight())) {
          closeDrawer(child, true);
          return true;
        }
      }
    }
    return super.onInterceptTouchEvent(event);
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    boolean result = super.drawChild(canvas, child, drawingTime);
    if (!isDrawerView(child) && anyDrawerOpen()) {
      canvas.save();
      canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
      canvas.drawColor(SCRIM_COLOR);
      canvas.restore();
    }
    return result;
  }

  private boolean anyDrawerOpen() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (isDrawerView(child) && isDrawerOpen(child)) {
        return true;
      }
    }
    return false;
  }

  private boolean isDrawerView(View child) {
    int side = drawerSide(child);
    return side == Gravity.LEFT || side == Gravity.RIGHT;
  }

  private int drawerSide(View child) {
    int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
    if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
      return 0;
    }
    return Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
        & Gravity.HORIZONTAL_GRAVITY_MASK;
  }

  private void dispatchStateChanged(int state) {
    for (DrawerListener listener : listeners()) {
      listener.onDrawerStateChanged(state);
    }
  }

  private List<DrawerListener> listeners() {
    return mListeners == null ? new ArrayList<DrawerListener>() : new ArrayList<>(mListeners);
  }

  /** Told when a drawer opens, closes or changes its state. */
  public interface DrawerListener {

    void onDrawerOpened(View drawerView);

    void onDrawerClosed(View drawerView);

    /** newState: 0 idle, 1 dragging, 2 settling. */
    void onDrawerStateChanged(int newState);
  }

  /**
   * The drawer listener base class. Its one subclass implements every listener method, so no empty
   * defaults are needed.
   */
  public abstract static class SimpleDrawerListener implements DrawerListener {
  }
}
