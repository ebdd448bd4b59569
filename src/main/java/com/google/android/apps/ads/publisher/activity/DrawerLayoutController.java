package com.google.android.apps.ads.publisher.activity;

import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.app.AppState;
import com.google.android.gms.people.accountswitcherview.AccountSwitcherView;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

/**
 * Controller for a {@link DrawerLayout} for the main activity.
 */
public class DrawerLayoutController {

  private BaseActivity mBaseActivity;

  private DrawerLayout mDrawerLayout;
  private ListView mNavigationListView;
  private ActionBarDrawerToggle mDrawerToggle;
  private View mNavigationDrawer;
  private AppState mAppState;
  
  /**
   * The item clicked since the drawer last opened. While it is null, closing the drawer applies
   * nothing.
   */
  private NavigationListItem mSelectedNavigationItem;
  private ImmutableList<NavigationListItem> navigationListItems;

  /**
   * Listener for clicks on the navigation drawer.
   */
  private AdapterView.OnItemClickListener mNavigationItemClickListener =
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Positions outside the item list are ignored, and such a click does nothing.
          NavigationListItem item = (position < 0 || position >= navigationListItems.size()) ? null
              : navigationListItems.get(position);
          if (item != null) {
            // The item is only stored here. Its onSelection runs in onDrawerClosed, once the
            // drawer has finished closing.
            mSelectedNavigationItem = item;
            closeDrawer();
            mBaseActivity.sendAnalyticsEvent(
                "Navigation Drawer", "Navigation item click", item.getScreenName());
          }
        }
      };
  
  /**
   * A constant mapping from the content type to the index of the navigation drawer listing.
   * The index is in the order they appear. However, it does not necessarily match
   * the drawer items, which can contain additional items such as "Settings".
   */
  @VisibleForTesting
  static final List<ContentType> NAVIGATION_CONTENT_LIST = ImmutableList.of(
      ContentType.OVERVIEW,
      ContentType.TOP_PRODUCTS,
      ContentType.TOP_CUSTOM_CHANNELS,
      ContentType.TOP_URL_CHANNELS,
      ContentType.TOP_SITES,
      ContentType.TOP_COUNTRIES,
      ContentType.TOP_PLATFORMS,
      ContentType.TOP_AD_UNITS,
      ContentType.TOP_AD_SIZES,
      ContentType.TOP_AD_TYPES,
      ContentType.TOP_AD_NETWORKS,
      ContentType.TOP_TARGETING_TYPES,
      ContentType.TOP_BID_TYPES);

  public DrawerLayoutController(BaseActivity baseActivity) {
    mBaseActivity = baseActivity;
    mAppState = AppState.getInstance(mBaseActivity);
    // Built in the constructor, before initLayout, because NavigationListAdapter passes this list
    // to its super constructor.
    navigationListItems = getNavigationListItems();

  }

  /**
   * Initialize the layout.
   */
  public void initLayout() {
    mDrawerLayout = (DrawerLayout) mBaseActivity.findViewById(R.id.drawer_layout);
    
    // The navigation drawer view is the entire account switcher view that includes
    // both the accounts section and the navigation section.
    AccountSwitcherView mAccountSwitcherView = 
        (AccountSwitcherView) mDrawerLayout.findViewById(R.id.account_switcher_view);
    // This view is the one passed to open, close and isDrawerOpen, and the one compared in
    // onDrawerClosed.
    mNavigationDrawer = mAccountSwitcherView;
    
    // The navigation list inside the account switcher view.
    mNavigationListView = (ListView) mBaseActivity.getLayoutInflater().inflate(
        R.layout.navigation_view, mAccountSwitcherView, false /* attachToRoot */);
    mNavigationListView.setAdapter(new NavigationListAdapter());
    mNavigationListView.setOnItemClickListener(mNavigationItemClickListener);
    
    mAccountSwitcherView.setNavigation(mNavigationListView);
    mAccountSwitcherView.setDrawer(mNavigationDrawer);

    mDrawerToggle = new ActionBarDrawerToggle(mBaseActivity, mDrawerLayout, R.string.drawer_open,
        R.string.drawer_close);

    mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
      
      @Override
      public void onDrawerOpened(View drawerView) {
        mDrawerToggle.onDrawerOpened(drawerView);
        // the selected item is reset when re-opening the drawer
        mSelectedNavigationItem = null;
      }
      
      @Override
      public void onDrawerClosed(View drawerView) {
        mDrawerToggle.onDrawerClosed(drawerView);
        // the selection is applied once the navigation drawer has closed
        if (drawerView.equals(mNavigationDrawer) && mSelectedNavigationItem != null) {
          mSelectedNavigationItem.onSelection();
        }
      }

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        mDrawerToggle.onDrawerSlide(drawerView, slideOffset);
      }

      @Override
      public void onDrawerStateChanged(int newState) {
        mDrawerToggle.onDrawerStateChanged(newState);
      }
    });
  }

  /**
   * Restore the state from the app state. This will just check the check box
   * for the current selection, as there is nothing to update.
   */
  public void restoreState() {
    // toBaseType lets derived content types check their base entry. The index equals the list row
    // because content items come first in navigationListItems.
    mNavigationListView.setItemChecked(
        NAVIGATION_CONTENT_LIST.indexOf(mAppState.getContentType().toBaseType()), true);
    // show the toggle only when the detailed view is not shown
    mDrawerToggle.setDrawerIndicatorEnabled(!mAppState.isDetailFragmentShowing());
  }

  /**
   * Sync the toggle state.
   */
  public void syncState() {
    mDrawerToggle.syncState();
  }

  /**
   * Pass any configuration change to the drawer toggle.
   */
  public void onConfigurationChanged(Configuration newConfig) {
    mDrawerToggle.onConfigurationChanged(newConfig);
  }

  /**
   * Let the drawer toggle handle the actionbar item selections.
   */
  public boolean onOptionsItemSelected(MenuItem item) {
    return mDrawerToggle.onOptionsItemSelected(item);
  }

  /**
   * Open the drawer, or close it if it is visible.
   */
  @VisibleForTesting
  void openDrawer() {
    // Acts as a toggle: a visible drawer is closed and nothing is opened.
    if (!closeDrawerIfVisible(mNavigationDrawer)) {
      mDrawerLayout.openDrawer(mNavigationDrawer);
    }
  }

  /**
   * Close the drawer if it is visible.
   */
  public void closeDrawer() {
    closeDrawerIfVisible(mNavigationDrawer);
  }

  /**
   * Return true if the drawer is open.
   */
  public boolean isDrawerOpen() {
    return mDrawerLayout.isDrawerOpen(mNavigationDrawer);
  }

  /**
   * Close the given drawer if it is visible and return true if it was visible.
   */
  private boolean closeDrawerIfVisible(View drawerToClose) {
    // isDrawerVisible is also true while the drawer is partly slid out, so a half-open drawer
    // counts as visible and gets closed.
    if (mDrawerLayout.isDrawerVisible(drawerToClose)) {
      mDrawerLayout.closeDrawer(drawerToClose);
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Row order is the 13 content items from NAVIGATION_CONTENT_LIST (rows 0–12), then Settings (13)
   * and Help (14). restoreState relies on content rows coming first.
   */
  private ImmutableList<NavigationListItem> getNavigationListItems() {
    return ImmutableList.<NavigationListItem> builder()
        .addAll(Iterables.transform(NAVIGATION_CONTENT_LIST, 
          Functions.compose(new Function<ContentTypeDisplay, NavigationListItem>() {
            @Override
            public NavigationListItem apply(ContentTypeDisplay input) {
              return new ContentNavigationListItem(
                  input, 
                  mBaseActivity, 
                  mBaseActivity);
            }
          }, ContentTypeDisplay.FROM_CONTENT_TYPE)))
        .add(new ActivityNavigationListItem(
            R.string.menu_settings, 
            R.drawable.quantum_ic_settings_grey600_24,
            "Settings", 
            SettingsActivity.class, 
            true, 
            mBaseActivity))
        .add(new ActivityNavigationListItem(
            R.string.menu_help_and_feedback, 
            R.drawable.quantum_ic_help_grey600_24,
            "Help and Feedback", 
            HelpActivity.class, 
            false, 
            mBaseActivity))
        .build();
  }

  /**
   * Adapter for the drawer list view, providing icons and titles for the content, settings, and
   * help items.
   */
  private class NavigationListAdapter extends ArrayAdapter<NavigationListItem> {

    NavigationListAdapter() {
      super(mBaseActivity, R.layout.navigation_item, navigationListItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      NavigationListItem item = getItem(position);
      View view;
      // A recycled convertView is reused. Title, icon and divider are reset on every call, so no
      // stale values remain.
      if (convertView == null) {
        LayoutInflater layoutInflater = mBaseActivity.getLayoutInflater();
        view = layoutInflater.inflate(R.layout.navigation_item, parent, false);
      } else {
        view = convertView;
      }
      TextView title = (TextView) view.findViewById(R.id.navigation_title);
      title.setText(item.getLabelResId());
      ImageView icon = (ImageView) view.findViewById(R.id.navigation_icon);
      icon.setImageDrawable(
          mBaseActivity.getResources().getDrawable(item.getIconResId()));
      View divider = view.findViewById(R.id.navigation_divider);
      // The divider shows only for items whose isUnderDivider returns true.
      divider.setVisibility(item.isUnderDivider() ? View.VISIBLE : View.GONE);
      return view;
    }
  }
  
}
