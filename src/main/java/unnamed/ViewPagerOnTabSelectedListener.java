/*
 * Keeps a ViewPager in step with a TabLayout by moving the pager to the selected tab's position.
 */
package unnamed;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

public class ViewPagerOnTabSelectedListener {

    public final ViewPager pager;

    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    /**
     * Does nothing here; in this class, only tab selection changes the pager.
     */
    public void onActivate() {

    }

    public void onDeactivate() {

    }

    public ViewPagerOnTabSelectedListener(ViewPager pager) {
        this.pager = pager;
    }
}
