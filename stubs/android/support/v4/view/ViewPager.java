// Stand-in for the support library's ViewPager: shows the fragment of its current page (pages made
// and kept by its FragmentStatePagerAdapter, within mOffscreenPageLimit of the current one), moves
// to another page by setCurrentItem or a horizontal fling, and tells its page-change listeners
// onPageSelected. Page changes are immediate.
package android.support.v4.view;

import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
  /** Pages kept on each side of the current one; call populate() after a change. */
  public int mOffscreenPageLimit = 1;
  private FragmentStatePagerAdapter adapter;
  private int currentItem;
  private final List<OnPageChangeListener> listeners = new ArrayList<>();
  private final GestureDetector swipes;
  private boolean childHoldsTouch;

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    swipes = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        if (Math.abs(velocityX) <= Math.abs(velocityY)) {
          return false;
        }
        setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1), true);
        return true;
      }
    });
  }

  /** Takes a new adapter (dropping the previous adapter's pages) and shows its first page. */
  public void setAdapter(FragmentStatePagerAdapter adapter) {
    this.adapter = adapter;
    currentItem = 0;
    adapter.attach(this);
    populate();
  }

  public FragmentStatePagerAdapter getAdapter() {
    return adapter;
  }

  public int getCurrentItem() {
    return currentItem;
  }

  public void addOnPageChangeListener(OnPageChangeListener listener) {
    listeners.add(listener);
  }

  public void removeOnPageChangeListener(OnPageChangeListener listener) {
    listeners.remove(listener);
  }

  public void setCurrentItem(int item) {
    setCurrentItem(item, true);
  }

  /** Shows the page (clamped to the adapter's pages); a change calls onPageSelected. */
  public void setCurrentItem(int item, boolean smoothScroll) {
    item = Math.max(0, Math.min(item, adapter.getCount() - 1));
    if (item == currentItem) {
      return;
    }
    currentItem = item;
    populate();
    for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
      listener.onPageSelected(item);
    }
  }

  /** Brings the adapter's pages in line with the current page and mOffscreenPageLimit. */
  public void populate() {
    if (adapter != null) {
      adapter.update(this, currentItem, mOffscreenPageLimit);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Flings are watched on the way to the pages, unless a page keeps the gesture to itself.
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      childHoldsTouch = false;
    }
    if (!childHoldsTouch) {
      swipes.onTouchEvent(event);
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    childHoldsTouch = disallowIntercept;
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Keeps the rest of a gesture that no page took, so a fling on an empty area is seen.
    return true;
  }

  /** The page-change listener, with the two-argument onPageScrolled the project declares. */
  public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
  }
}
