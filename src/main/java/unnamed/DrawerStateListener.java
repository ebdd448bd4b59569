/*
 * Delays navigation until the drawer has finished closing. A click stores the entry in the
 * controller's selectedItem and closes the drawer, and only the closing of the main drawer view
 * opens that entry.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Listens to drawer state changes.
 */
final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
	private NavigationDrawerController drawer;

	DrawerStateListener(NavigationDrawerController drawer) {
		this.drawer = drawer;
	}

	@Override
	public final void onDrawerStateChanged(int newState) {}

	@Override
	public final void onDrawerOpened(View drawerView) {
		// Opening the drawer drops the pending item.
		drawer.selectedItem = null;
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		// selectedItem is not cleared here. The next drawer opening clears it.
		if (drawerView.equals(drawer.drawerView) && drawer.selectedItem != null) {
			drawer.selectedItem.open();
		}
	}
}
