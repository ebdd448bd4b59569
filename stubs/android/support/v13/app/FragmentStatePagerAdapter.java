// Stand-in for the support-v13 library's FragmentStatePagerAdapter over framework fragments: makes
// a page's fragment with getItem and adds it to the pager (the container id is the pager's id) in
// the framework FragmentManager, keeps the pages within the pager's offscreen limit of its current
// page, shows only the current one, and removes the others, keeping their saved state for when
// they come back. Transactions are committed at once, so the pager must call it on the main
// thread and outside fragment callbacks.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
  private final FragmentManager fragmentManager;
  private final SparseArray<Fragment> pages = new SparseArray<>();
  private final SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();

  public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public abstract Fragment getItem(int position);

  public abstract CharSequence getPageTitle(int position);

  public abstract int getCount();

  /**
   * Called by the pager when it takes this adapter: removes the fragments in the pager that this
   * adapter did not make (a previous adapter's pages, or those the FragmentManager restored when
   * the activity was recreated).
   */
  public void attach(ViewGroup pager) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    for (Fragment fragment : fragmentManager.getFragments()) {
      if (fragment.getId() == pager.getId() && pages.indexOfValue(fragment) < 0) {
        transaction.remove(fragment);
      }
    }
    transaction.commitNowAllowingStateLoss();
  }

  /**
   * Called by the pager: the pages from current - limit to current + limit exist in the pager, the
   * current one is shown, the others are hidden; pages further away are removed.
   */
  public void update(ViewGroup pager, int current, int limit) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    for (int i = pages.size() - 1; i >= 0; i--) {
      int position = pages.keyAt(i);
      if (Math.abs(position - current) > limit) {
        Fragment page = pages.valueAt(i);
        savedStates.put(position, fragmentManager.saveFragmentInstanceState(page));
        transaction.remove(page);
        pages.removeAt(i);
      }
    }
    int last = Math.min(getCount() - 1, current + limit);
    for (int position = Math.max(0, current - limit); position <= last; position++) {
      Fragment page = pages.get(position);
      if (page == null) {
        page = getItem(position);
        page.setInitialSavedState(savedStates.get(position));
        pages.put(position, page);
        transaction.add(pager.getId(), page);
      }
      if (position == current) {
        transaction.show(page);
      } else {
        transaction.hide(page);
      }
    }
    // Not reordered (the support library's default): a reordered transaction runs the fragment
    // transitions, which need the view of the page shown, and pages have none yet while the
    // activity is being created (a recreated activity showing its saved page).
    transaction.setReorderingAllowed(false);
    transaction.commitNowAllowingStateLoss();
  }
}
