/*
 * Hosts the report screen: a scrollable TabLayout tied to a ViewPager whose ReportPagerAdapter
 * supplies the pages, plus a DatePeriodToolbarController for the date period toolbar. The selected
 * page is kept in the shared appState so onCreate and onPeriodReset can restore it after the
 * adapter is rebuilt. Date period callbacks go to the controller, refresh requests go to the
 * registered refreshables, and API errors arrive as local "api_exception" broadcasts handled by a
 * ReportErrorReceiver, which onDestroy removes again.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.LocalBroadcastManager.ReceiverRecord;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.ads.publisher.R;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.ReportErrorReceiver;
import unnamed.ApiErrorHandler;
import unnamed.DrawerActivity;
import unnamed.DatePeriodToolbarController;
import unnamed.DatePeriodListener;
import unnamed.VisibilityToggle;
import unnamed.ReportPagerAdapter;
import unnamed.ReportType;
import unnamed.ReportPageInfo;
import unnamed.DatePeriodOption;

/**
 * Report Activity.
 *
 * <p>This is the report page. It contains action bar and tabs. It shows the fragment of one tab and
 * can switch among tabs.
 */
public class ReportActivity extends DrawerActivity implements DatePeriodListener, ViewPager.OnPageChangeListener {
  private ReportPagerAdapter pagerAdapter;
  private ViewPager viewPager;

  private TabLayout tabLayout;

  private BroadcastReceiver apiExceptionReceiver;
  private LocalBroadcastManager localBroadcastManager;

  private DatePeriodToolbarController reportController;

  /**
   * Nothing in this class adds to the list; onDataRefreshRequested calls setLoading on whatever it
   * holds and does nothing while it is empty.
   */
  public List<VisibilityToggle> refreshables = Lists.newArrayList();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The saved state goes to the controller, and it is the same bundle into which
    // onSaveInstanceState writes the custom-period flag.
    reportController = new DatePeriodToolbarController(
        this /* context */, this /* listener */, savedInstanceState);
    tabLayout = (TabLayout) findViewById(R.id.tabs);
    // Puts the tabs into scrollable mode and re-applies the layout when the mode changes.
    if (tabLayout.mMode != TabLayout.MODE_SCROLLABLE) {
      tabLayout.mMode = TabLayout.MODE_SCROLLABLE;
      tabLayout.applyModeAndGravity();
    }
    pagerAdapter = new ReportPagerAdapter(this, getFragmentManager());
    viewPager = ((ViewPager) findViewById(R.id.tabs_viewpager));
    // The offscreen limit is set before the adapter is attached, and setupWithViewPager builds the
    // tabs from the adapter, so refreshNavigation can only select a tab after that call.
    updateOffscreenPageLimit();
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(this);
    tabLayout.setupWithViewPager(viewPager);
    refreshNavigation();
    // The change is not animated, so the pager opens directly on the page last stored by
    // onPageSelected.
    viewPager.setCurrentItem(appState.pageSelected, false);

    apiExceptionReceiver = new ReportErrorReceiver(this, new ApiErrorHandler(this));
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    // The receiver stays registered until onDestroy takes it out of the broadcast manager's
    // tables.
    localBroadcastManager.registerReceiver(apiExceptionReceiver, new IntentFilter("api_exception"));

    if (savedInstanceState == null) {
      // Only a fresh start reloads the account; a recreated activity skips the reload.
      reloadAccount();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The flag is set through onCustomPeriodShown and saved into the bundle that onCreate later
    // passes to the controller.
    outState.putBoolean("custom_dpf_showing", reportController.customPeriodShowing);
  }

  @Override
  public void onStart() {
    super.onStart();
    EasyTracker.getInstance().activityStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EasyTracker.getInstance().activityStop(this);
  }

  @Override
  public void onBackPressed() {
    // While a detail view is showing, Back re-selects the current content type and rebuilds the
    // report instead of leaving the activity.
    if (appState.detailFragmentShowing) {
      appState.selectContentType(appState.contentType);
      onPeriodReset();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Removes the receiver directly from LocalBroadcastManager's tables while holding its
    // receivers lock. Its records come out of the receiver map and are marked dead, and its
    // entries are dropped from the list of each action it was registered for.
    synchronized (localBroadcastManager.receivers) {
      ArrayList<ReceiverRecord> filters = localBroadcastManager.receivers.remove(apiExceptionReceiver);
      if (filters != null) {
        // The lists are walked from the end, so removing an entry by index does not skip the
        // element that shifts into the freed slot.
        for (int i=filters.size()-1; i>=0; i--) {
          ReceiverRecord filter = filters.get(i);
          filter.dead = true;
          for (int j=0; j<filter.filter.countActions(); j++) {
            String action = filter.filter.getAction(j);
            ArrayList<ReceiverRecord> receivers = localBroadcastManager.actions.get(action);
            if (receivers != null) {
              for (int k=receivers.size()-1; k>=0; k--) {
                ReceiverRecord rec = receivers.get(k);
                if (rec.receiver == apiExceptionReceiver) {
                  rec.dead = true;
                  receivers.remove(k);
                }
              }
              // An action with no receivers left is removed from the map; if this activity was the
              // only listener for "api_exception", that key disappears.
              if (receivers.size() <= 0) {
                localBroadcastManager.actions.remove(action);
              }
            }
          }
        }
      }
    }
  }

  @Override
  protected final void initViews() {
    View contentView = getLayoutInflater().inflate(R.layout.report_activity, null);
    ((ViewGroup) findViewById(R.id.main_content)).addView(contentView);
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset) {}

  @Override
  public final void onPageScrollStateChanged(int state) {}

  @Override
  public final void onPageSelected(int position) {
    // Stored so the same tab is restored after onPeriodReset rebuilds the adapter or the activity
    // is created again.
    appState.pageSelected = position;
  }

  /**
   * Rebuilds the tabs, the action bar titles and the navigation for the current content type.
   */
  @Override
  public final void onPeriodReset() {
    // A new adapter is built and the tabs are created again from it, then the stored page is
    // selected by refreshNavigation.
    pagerAdapter = new ReportPagerAdapter(this, getFragmentManager());
    updateOffscreenPageLimit();
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setupWithViewPager(viewPager);
    refreshNavigation();

    ReportPageInfo pageInfo =
        ReportPageInfo.forReport(appState.contentType);
    // If there is no action bar, the titles are skipped, but the drawer, toolbar and analytics
    // updates still run.
    ActionBar actionBar = getDelegate().getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(pageInfo.titleRes);
      actionBar.setSubtitle(appState.unitName);
    }

    drawerNavigation.syncDrawerState();
    reportController.updateDatePeriodSelection();
    reportController.updateToolbarVisibility();

    // The screen name is the page's camelName, with "Detail" appended while a detail view shows;
    // for example, a camelName X is sent as "XDetail".
    String screen =
        pageInfo.camelName.concat(appState.detailFragmentShowing ? "Detail" : "");
    EasyTracker.getInstance().setContext(this);
    EasyTracker.getTracker().sendView(screen);
  }

  /**
   * Asks every registered refreshable to reload its data.
   */
  @Override
  public final void onDataRefreshRequested(boolean userInitiated) {
    for (VisibilityToggle refreshable : refreshables) {
      refreshable.setLoading(userInitiated);
    }
  }

  @Override
  public final void onDateRangeSelected(DatePeriodOption selected) {
    reportController.onDateRangeSelected(selected);
  }

  @Override
  public final void onInvalidDateRange() {
    reportController.onInvalidDateRange();
  }

  @Override
  public final void onCustomPeriodShown() {
    // Only the flag is set here, whereas the other date period callbacks hand off to the
    // controller's own handlers; onSaveInstanceState saves this flag.
    reportController.customPeriodShowing = true;
  }

  @Override
  public final void onCustomPeriodDismissed() {
    reportController.onCustomPeriodDismissed();
  }

  /**
   * Selects the tab of the stored page, clamped to the available tabs.
   */
  private final void refreshNavigation() {
    int pageIndex = appState.pageSelected;
    // Clamps the stored index into the tab range: with five tabs, a stored 7 selects tab 4 and a
    // stored -1 selects tab 0.
    if (pageIndex < 0) {
      pageIndex = 0;
    } else if (pageIndex >= tabLayout.mTabs.size()) {
      pageIndex = tabLayout.mTabs.size() - 1;
    }
    tabLayout.getTabAt(pageIndex).select();
  }

  /**
   * Keeps one page off screen for the overview and three for other content types.
   */
  private final void updateOffscreenPageLimit() {
    // The overview keeps one page alive on each side of the current one, and other content types
    // keep three.
    int limit = 1;
    if (!ReportType.OVERVIEW.equals(appState.contentType)) {
      limit = 3;
    }
    if (limit <= 0) {
      Log.w("ViewPager",
          "Requested offscreen page limit " + limit + " too small; defaulting to " + 1);
      limit = 1;
    }
    // The pager field is written directly, and populate runs only when the value changes, so
    // repeated calls for the same content type do no extra layout work.
    if (limit != viewPager.mOffscreenPageLimit) {
      viewPager.mOffscreenPageLimit = limit;
      viewPager.populate();
    }
  }
}
