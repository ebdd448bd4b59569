// Stand-in for the design library's TabLayout: a row of tabs, one per page title of a ViewPager's
// adapter, the selected one marked by an underline. A tab tap moves the pager to its page (through
// the project's ViewPagerOnTabSelectedListener); a page change selects its tab. Fields keep the
// library's internal names the project reads and writes (mMode: 0 scrollable, 1 fixed; mTabs).
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ViewPagerOnTabSelectedListener;

public class TabLayout extends HorizontalScrollView {
  public static final int MODE_SCROLLABLE = 0;

  /** 0 scrollable (tabs as wide as their titles), 1 fixed (tabs share the width); default 1. */
  public int mMode = 1;
  public final ArrayList<Tab> mTabs = new ArrayList<>();
  private final TabStrip strip;
  private Tab selectedTab;
  private ViewPager viewPager;
  private ViewPagerOnTabSelectedListener tabListener;
  private final ViewPager.OnPageChangeListener pageListener =
      new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset) {}

    @Override
    public void onPageSelected(int position) {
      Tab tab = getTabAt(position);
      if (tab != null) {
        tab.select();
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
  };

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    strip = new TabStrip(context);
    addView(strip, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    applyModeAndGravity();
  }

  /** Lays the tabs out for mMode. */
  public void applyModeAndGravity() {
    setFillViewport(mMode != MODE_SCROLLABLE);
    for (Tab tab : mTabs) {
      tab.view.setLayoutParams(tabLayoutParams());
    }
  }

  /**
   * Rebuilds the tabs from the pager's adapter, selects the current page's tab and links tabs and
   * pager both ways, replacing the links to any pager set before.
   */
  public void setupWithViewPager(ViewPager viewPager) {
    if (this.viewPager != null) {
      this.viewPager.removeOnPageChangeListener(pageListener);
    }
    this.viewPager = viewPager;
    tabListener = new ViewPagerOnTabSelectedListener(viewPager);
    viewPager.addOnPageChangeListener(pageListener);
    mTabs.clear();
    strip.removeAllViews();
    selectedTab = null;
    FragmentStatePagerAdapter adapter = viewPager.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      Tab tab = new Tab(i, adapter.getPageTitle(i));
      mTabs.add(tab);
      strip.addView(tab.view, tabLayoutParams());
    }
    Tab current = getTabAt(viewPager.getCurrentItem());
    if (current != null) {
      selectTab(current, false);
    }
  }

  /** The tab at index, or null. */
  public Tab getTabAt(int index) {
    return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
  }

  private void selectTab(final Tab tab, boolean toListener) {
    if (tab == selectedTab) {
      return;
    }
    if (selectedTab != null) {
      selectedTab.setShownSelected(false);
    }
    selectedTab = tab;
    tab.setShownSelected(true);
    strip.selectedView = tab.view;
    strip.invalidate();
    post(new Runnable() {
      @Override
      public void run() {
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
      }
    });
    if (toListener) {
      tabListener.onTabSelected(tab);
    }
  }

  private LinearLayout.LayoutParams tabLayoutParams() {
    return mMode == MODE_SCROLLABLE
        ? new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
  }

  private int dp(int value) {
    return Math.round(value * getResources().getDisplayMetrics().density);
  }

  /** One tab: its position, title and view. */
  public final class Tab {
    private final int position;
    final TextView view;

    Tab(int position, CharSequence text) {
      this.position = position;
      view = new TextView(getContext());
      view.setText(text);
      view.setGravity(Gravity.CENTER);
      view.setAllCaps(true);
      view.setMaxLines(2);
      view.setPadding(dp(12), 0, dp(12), 0);
      view.setMinimumWidth(dp(72));
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          select();
        }
      });
      setShownSelected(false);
    }

    public int getPosition() {
      return position;
    }

    /** Selects this tab; the pager moves to its page. */
    public void select() {
      selectTab(this, true);
    }

    void setShownSelected(boolean selected) {
      view.setSelected(selected);
      view.setAlpha(selected ? 1f : 0.7f);
    }
  }

  /** The row of tab views; draws the underline of the selected one. */
  private static final class TabStrip extends LinearLayout {
    private final Paint indicator = new Paint();
    private final int indicatorHeight;
    View selectedView;

    TabStrip(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      setWillNotDraw(false);
      float density = context.getResources().getDisplayMetrics().density;
      setMinimumHeight(Math.round(48 * density));
      indicatorHeight = Math.round(2 * density);
      TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
      indicator.setColor(attrs.getColor(0, 0xff000000));
      attrs.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if (selectedView != null && selectedView.getParent() == this) {
        canvas.drawRect(selectedView.getLeft(), getHeight() - indicatorHeight,
            selectedView.getRight(), getHeight(), indicator);
      }
    }
  }
}
