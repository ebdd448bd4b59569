// Stand-in for the support library's DrawerLayout: children without a side gravity are the
// content, a child with layout_gravity start (or end) is a drawer. A drawer is hidden while closed
// and shown over the content, which is dimmed, while open; a tap on the content closes it. Opening
// and closing are immediate and tell every listener in e (onDrawerStateChanged settling,
// onDrawerOpened or onDrawerClosed, onDrawerStateChanged idle). The members keep the library's
// obfuscated names the project calls.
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

import unnamed.DrawerEventListener;

public class DrawerLayout extends FrameLayout {
  private static final int STATE_IDLE = 0;
  private static final int STATE_SETTLING = 2;
  private static final int SCRIM_COLOR = 0x99000000;

  /** The listener last set (setDrawerListener). */
  public DrawerEventListener d;
  /** Every listener told of drawer events. */
  public List<DrawerEventListener> e;

  public DrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** isDrawerVisible(View). */
  public boolean f(View drawerView) {
    return drawerView.getVisibility() == View.VISIBLE;
  }

  /** isDrawerOpen(View). */
  public boolean e(View drawerView) {
    return drawerView.getVisibility() == View.VISIBLE;
  }

  /** isDrawerOpen(int gravity), e.g. Gravity.START. */
  public boolean e(int gravity) {
    View drawerView = findDrawerWithGravity(gravity);
    return drawerView != null && e(drawerView);
  }

  /** openDrawer(View, boolean animate). */
  public void a(View drawerView, boolean animate) {
    if (!e(drawerView)) {
      drawerView.setVisibility(View.VISIBLE);
      invalidate();
      dispatchStateChanged(STATE_SETTLING);
      for (DrawerEventListener listener : listeners()) {
        listener.onDrawerOpened(drawerView);
      }
      dispatchStateChanged(STATE_IDLE);
    }
  }

  /** closeDrawer(View, boolean animate). */
  public void b(View drawerView, boolean animate) {
    if (e(drawerView)) {
      drawerView.setVisibility(View.GONE);
      invalidate();
      dispatchStateChanged(STATE_SETTLING);
      for (DrawerEventListener listener : listeners()) {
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
        if (isDrawerView(child) && e(child)
            && (event.getX() < child.getLeft() || event.getX() >= child.getRight())) {
          b(child, true);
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
      if (isDrawerView(child) && e(child)) {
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
    for (DrawerEventListener listener : listeners()) {
      listener.onDrawerStateChanged(state);
    }
  }

  private List<DrawerEventListener> listeners() {
    return e == null ? new ArrayList<DrawerEventListener>() : new ArrayList<>(e);
  }
}
