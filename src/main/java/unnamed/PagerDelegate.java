package unnamed;

import android.support.v4.view.ViewPager;

public class PagerDelegate {

    public final ViewPager pager;

    /**
     * Forwards the selected position straight to the pager.
     */
    public void onItemSelected(SelectionEvent event) {
        pager.setCurrentItem(event.position);
    }

    /**
     * No-op hooks that subclasses may override.
     */
    public void onActivate() {

    }

    public void onDeactivate() {

    }

    public PagerDelegate(ViewPager pager) {
        this.pager = pager;
    }
}
