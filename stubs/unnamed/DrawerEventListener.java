// Stand-in for the support library's DrawerLayout.DrawerListener: told when a drawer of a
// DrawerLayout opens, closes or changes its state.
package unnamed;

import android.view.View;

public interface DrawerEventListener {

  void onDrawerOpened(View drawerView);

  void onDrawerClosed(View drawerView);

  /** newState: 0 idle, 1 dragging, 2 settling. */
  void onDrawerStateChanged(int newState);
}
