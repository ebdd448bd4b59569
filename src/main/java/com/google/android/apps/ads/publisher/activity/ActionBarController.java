/*
 * Drives the activity's action bar by switching between standard and list navigation and filling
 * the list spinner with the values of the current NavigationType. When the user picks an entry,
 * its key is stored per navigation type and passed to every registered listener. The pick is then
 * sent as an analytics event and the activity is asked to refresh its content.
 * changeNavigationMode rebuilds the spinner and reselects the last stored key for that type. While
 * a drawer is open, standard mode with the title is forced, and closing the drawer restores the
 * current type's mode.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.ActionBar;
import android.util.Log;

import com.google.android.apps.ads.publisher.api.ContentType;
import com.google.android.apps.ads.publisher.app.LocalPreferences;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Controls the updates of the action bar in the Main Activity
 */
public class ActionBarController {

  private final BaseActivity mBaseActivity;
  private ActionBar mActionBar;
  private NavigationType mNavigationType;
  /**
   * Replaced on every initSpinner call, and the selection callback indexes into it by position, so
   * it must be the same list the spinner adapter was built from.
   */
  private List<NavigationDisplay> mNavigationValues;
  /**
   * A plain list, so a listener registered twice is notified twice, and listeners are called in
   * registration order.
   */
  private final List<OnNavigationChangeListener> mOnNavigationListeners = Lists.newArrayList();
  private final LocalPreferences mPreferences;
  /**
   * Last title set, kept so the drawer callbacks can reapply it after changing the navigation
   * mode.
   */
  private CharSequence mTitle;

  public ActionBarController(BaseActivity baseActivity) {
    mBaseActivity = baseActivity;
    mActionBar = mBaseActivity.getActionBar();
    mNavigationType = NavigationType.NO_NAVIGATION;
    mNavigationValues = mNavigationType.getValues(baseActivity);
    mPreferences = new LocalPreferences(baseActivity.getApplicationContext());
  }

  public void initActionBar() {
    mActionBar.setDisplayHomeAsUpEnabled(true);
    mActionBar.setHomeButtonEnabled(true);

    // Show home as up
    mActionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);

    // The initial type is NO_NAVIGATION, whose value list is empty, so the spinner has no entries
    // until changeNavigationMode is called.
    initSpinner(mNavigationType, ContentTypeDisplay.forContentType(ContentType.OVERVIEW));
  }

  private void initSpinner(final NavigationType navigationType,
      final ContentTypeDisplay contentTypeDisplay) {
    // Stored in the field rather than a local so the callback below resolves positions against
    // this exact list.
    mNavigationValues = navigationType.getValues(mBaseActivity);
    final NavigationSpinnerAdapter spinnerAdapter = new NavigationSpinnerAdapter(mBaseActivity,
        android.R.layout.simple_spinner_dropdown_item, mNavigationValues);
    spinnerAdapter.setContentTypeDisplay(contentTypeDisplay);

    mActionBar.setListNavigationCallbacks(spinnerAdapter, new ActionBar.OnNavigationListener() {

      @Override
      public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Gets current selected NavigationValue Key
        String selectedKeyNavigation = mNavigationValues.get(itemPosition).getKey();
        // Saved under the navigation type so updateNavigationPicker can restore the same key the
        // next time this type is shown.
        mPreferences.storeSelectedNavigation(navigationType, selectedKeyNavigation);
        // Notifies all OnNavigation Listeners about this new changes
        for (OnNavigationChangeListener listener : mOnNavigationListeners) {
          listener.onNavigationChanged(navigationType, selectedKeyNavigation.toString());
        }
        mBaseActivity.sendAnalyticsEvent("Action Bar", "Navigation change",
            selectedKeyNavigation.toString());
        // Runs after the preference write and the listener calls, so any reload already sees the
        // new selection.
        mBaseActivity.refreshContent(false);
        return true;
      }
    });

  }

  public void destroy() {
    mOnNavigationListeners.clear();
  }

  public void registerOnNavigationChangeListener(OnNavigationChangeListener changeListener) {
    mOnNavigationListeners.add(changeListener);
  }

  public void unregisterOnNavigationChangeListener(OnNavigationChangeListener changeListener) {
    // Removes only the first matching entry and does nothing if the listener was never registered.
    mOnNavigationListeners.remove(changeListener);
  }

  /**
   * Use this method rather than {@code ActionBar#setTitle(int)} This method ensures that the action
   * bar title is not hidden when the Drawer is opened.
   */
  public void setTitle(CharSequence actionBarTitle) {
    mTitle = actionBarTitle;
    mActionBar.setTitle(mTitle);
  }

  public void setSubtitle(String subTitle) {
    mActionBar.setSubtitle(subTitle);
  }

  public void changeNavigationMode(NavigationType newNavigationMode, ContentType contentType) {
    mNavigationType = newNavigationMode;
    mActionBar.setNavigationMode(mNavigationType.getNavigationMode());
    mActionBar.setDisplayShowTitleEnabled(mNavigationType.showTitle());
    // The spinner is rebuilt after the mode is set, and the stored selection is restored inside
    // this call.
    updateNavigationPicker(mNavigationType, contentType);

    /**
     * In some rare scenario, a content type can be selected with the navigation drawer opened.
     */
    if (mBaseActivity.getDrawerLayoutController().isAnyDrawerOpened()) {
      onDrawerOpened();
    }
  }

  public void onDrawerClosed() {
    // Restores the mode and title visibility of the current type that onDrawerOpened overrode.
    mActionBar.setNavigationMode(mNavigationType.getNavigationMode());
    mActionBar.setDisplayShowTitleEnabled(mNavigationType.showTitle());
    setTitle(mTitle);
  }

  public void onDrawerOpened() {
    mActionBar.setDisplayShowTitleEnabled(true);
    // Standard mode with the title shown, whatever the current navigation type is.
    mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    setTitle(mTitle);
  }

  private void updateNavigationPicker(NavigationType navigationType, ContentType contentType) {
    ContentTypeDisplay contentTypeDisplay = ContentTypeDisplay.forContentType(contentType);
    initSpinner(navigationType, contentTypeDisplay);

    // Restore the last saved value.
    String navigationValue = mPreferences.getStoredNavigationValue(navigationType);
    if (navigationValue != null) {
      // The probe has a null label, but NavigationDisplay.equals compares keys only, so it matches
      // the entry with the same key: stored key k finds entry (k, label) at its position.
      int navValuePosition = mNavigationValues.indexOf(new NavigationDisplay(navigationValue, null));
      if (navValuePosition != -1) {
        mActionBar.setSelectedNavigationItem(navValuePosition);
      } else {
        // A stored key that is no longer among the values only logs this error and leaves the
        // default selection.
        Log.e(ActionBarController.class.getSimpleName(), "Navigation item was not found");
      }
    }
  }
}
