/*
 * Holds the navigation drawer's menu and state. A fixed list of report types is mapped into menu
 * entries, followed by a Settings entry and a help entry. The views, the toggle and the list are
 * public fields assigned after construction, and syncDrawerState needs navigationList and
 * drawerToggle to be set. Clicks go through NavigationItemClickListener, which stores
 * selectedItem, and DrawerStateListener opens that item once the drawer closes.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.SettingsActivity;
import com.google.android.gms.googlehelp.GoogleHelpLauncher;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

public final class NavigationDrawerController {
	public DrawerActivity activity;
	public ImmutableList<MenuEntry> items;
	public View drawerView;
	public DrawerLayout drawerLayout;
	public ListView navigationList;
	public ActionBarDrawerToggle drawerToggle;
	public AdapterView.OnItemClickListener itemClickListener = new NavigationItemClickListener(this);
	private AppState state;
	public MenuEntry selectedItem;
	/**
	 * Closes the given drawer with animation only if any part of it is visible, and reports
	 * whether it did so.
	 */
	final boolean closeDrawerIfOpen(View drawerView) {
		boolean wasOpen = false;
		if (drawerLayout.isDrawerVisible(drawerView)) {
			drawerLayout.closeDrawer(drawerView, true);
			wasOpen = true;
		}
		return wasOpen;
	}

	public final void closeDrawer() {
		closeDrawerIfOpen(drawerView);
	}

	/**
	 * This order sets the menu order and also the row positions that syncDrawerState looks up. The
	 * two trailing menu entries have no report type.
	 */
	private static ImmutableList<ReportType> navigationItems = ImmutableList.of(
			ReportType.OVERVIEW,
			ReportType.TOP_PRODUCTS,
			ReportType.TOP_CUSTOM_CHANNELS,
			ReportType.TOP_URL_CHANNELS,
			ReportType.TOP_SITES,
			ReportType.TOP_COUNTRIES,
			ReportType.TOP_PLATFORMS,
			ReportType.TOP_AD_UNITS,
			ReportType.TOP_AD_SIZES,
			ReportType.TOP_AD_TYPES,
			ReportType.TOP_AD_NETWORKS,
			ReportType.TOP_TARGETING_TYPES,
			ReportType.TOP_BID_TYPES,
			ReportType.PAYMENTS
			);

	public NavigationDrawerController(DrawerActivity activity) {
		this.activity = activity;
		state = AppState.getInstance(activity);
		// Each report type is looked up as a ReportPageInfo and wrapped as a NavigationReportItem.
		// The transform is a lazy view, but the builder copies it straight away.
		this.items = ImmutableList.<MenuEntry>builder()
			.addAll(Iterables.transform(
				navigationItems, 
				Functions.compose(new NavigationItemMapper(this), ReportPageInfo.REPORT_LOOKUP)))
			.add(new ActionMenuItem(
				R.string.menu_settings, 
				R.drawable.quantum_ic_settings_grey600_24, 
				"Settings", 
				SettingsActivity.class, 
				false, 
				this.activity))
			.add(new HelpFeedbackMenuEntry(
				this.activity, 
				new GoogleHelpLauncher(this.activity)))
			.build();
	}

	public final void syncDrawerState() {
		// Reduces the current content type to its overview form to find the row to check and
		// scroll to.
		int currentPosition = navigationItems.indexOf(state.contentType.toOverview());
		navigationList.setItemChecked(currentPosition, true);
		navigationList.smoothScrollToPosition(currentPosition);
		// The drawer indicator shows only while no detail fragment is up; otherwise the up
		// indicator shows with no description. The toggle's fields are written directly, and only
		// when the state changes.
		boolean indicatorEnabled = !state.detailFragmentShowing;
		if (indicatorEnabled != drawerToggle.drawerIndicatorEnabled) {
			if (indicatorEnabled) {
				// The description depends on whether the start drawer is open.
				drawerToggle.setUpIndicator(drawerToggle.drawerIndicator,
						drawerToggle.drawerLayout.isDrawerOpen(Gravity.START)
								? drawerToggle.openDescription : drawerToggle.closedDescription);
			} else {
				drawerToggle.setUpIndicator(drawerToggle.upIndicator, 0);
			}
			drawerToggle.drawerIndicatorEnabled = indicatorEnabled;
		}
	}
}
