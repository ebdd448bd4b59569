// Stand-in for the support library's DrawerLayout.SimpleDrawerListener: a drawer listener whose
// methods do nothing, for subclasses to override.
package unnamed;

import android.view.View;

public abstract class DrawerCallbacks implements DrawerEventListener {

  @Override
  public void onDrawerOpened(View drawerView) {}

  @Override
  public void onDrawerClosed(View drawerView) {}

  @Override
  public void onDrawerStateChanged(int newState) {}
}
