/*
 * Handles a tap on a drawer row. The entry becomes the controller's pending selection, the drawer
 * closes and the click is tracked. DrawerStateListener opens the entry once closing finishes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class NavigationItemClickListener implements AdapterView.OnItemClickListener {
	private NavigationDrawerController drawer;

	NavigationItemClickListener(NavigationDrawerController drawer) {
		this.drawer = drawer;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the items list are ignored.
		MenuEntry item = position >= 0 && position < drawer.items.size() ? 
				drawer.items.get(position) : null;
		if (item != null) {
			drawer.selectedItem = item;
			drawer.closeDrawer();
			drawer.activity.trackEvent(
					"Navigation Drawer", 
					"Navigation item click", item.getTitle(), true);
		}
	}
}
