/*
 * Handles clicks on the toolbar navigation icon: acts as Back while a detail view shows, otherwise
 * closes an open drawer or opens a closed one.
 */
package unnamed;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {

    private DrawerActivity activity;

    NavigationClickListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Checked first, so Back wins even when the drawer is open.
        if (activity.appState.detailFragmentShowing) {
            activity.onBackPressed();
        } else if (activity.drawerNavigation.drawerLayout.isDrawerOpen(activity.drawerNavigation.drawerView)) {
            activity.drawerNavigation.closeDrawer();
        } else if (!activity.drawerNavigation.closeDrawerIfOpen(activity.drawerNavigation.drawerView)) {
            // Open the drawer.
            activity.drawerNavigation.drawerLayout.openDrawer(activity.drawerNavigation.drawerView, true);
        }
    }
}
