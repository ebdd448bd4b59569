package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.AccountTask;
import com.google.android.apps.ads.publisher.app.LocalPreferences;
import com.google.android.apps.ads.publisher.cache.Cache;
import com.google.api.client.util.Lists;

import java.util.List;

import org.joda.time.DateTimeUtils;

/**
 *
 * Manages report data and reports it's status to Listeners. Use
 * registerOnReportRefreshedListener to start receiving report refresh
 * notifications. Call refresh() to refresh and getLastResult to get the last
 * retrieved data.
 *
 */
public class ReportDataManager<E> {

  private BaseActivity mBaseActivity;

  private AccountTask<E> mAccountTask;

  private Cache<E> mReportCache;

  private LocalPreferences mPreferences;

  /**
   * Listeners are notified in the order they were registered. Registering the same listener twice
   * notifies it twice.
   */
  private List<OnReportRefreshListener> mOnRefreshListeners = Lists.newArrayList();

  /**
   * Initializes the report data manager with a task to retrieve data and a
   * backing cache.
   *
   * @param baseActivity Target BaseActivity for reports
   * @param accountTask Method to retrieve data.
   * @param reportCache Backing cache
   */
  public ReportDataManager(BaseActivity baseActivity, AccountTask<E> accountTask, Cache<E> reportCache) {
    this.mBaseActivity = baseActivity;
    this.mAccountTask = accountTask;
    this.mReportCache = reportCache;
    // baseActivity must be non-null. Preferences are read through the application context.
    this.mPreferences = new LocalPreferences(baseActivity.getApplicationContext());
  }

  /**
   * @param listener Subscribe for report update notification.
   */
  public void registerOnReportRefreshedListener(OnReportRefreshListener listener) {
    mOnRefreshListeners.add(listener);
  }

  /**
   * @param listener Unsubscribe for report update notification.
   */
  public void unregisterOnReportRefreshedListener(OnReportRefreshListener listener) {
    mOnRefreshListeners.remove(listener);
  }

  /**
   * @return Returns the most recent data retrieved from the API.
   */
  public E getLastResult() {
    return mReportCache.get();
  }

  /**
   * @return Returns the time of the last update in unix time millis.
   */
  public long getLastUpdated() {
    return mReportCache.getTimestamp();
  }

  /**
   * Fires off a request to request data from the API in the background. Upon
   * completion of the request, listeners are notified.
   */
  public void refresh() {
    // If Play Services is unavailable, nothing runs and listeners are never notified.
    if (mBaseActivity.checkGooglePlayServicesAvailable()) {
      new ApiAsyncTask<E>(this, mAccountTask, mBaseActivity).execute();
    }
  }

  public void reportFinished(E result) {
    // The result is stored before listeners are notified. They get the cache's timestamp and can
    // read the new result at once.
    mReportCache.put(result);
    for (OnReportRefreshListener listener : mOnRefreshListeners) {
      listener.onReportRefreshed(getLastUpdated());
    }
  }

  /**
   * @return Checks the timeout setting and last account refresh to determine if
   *     data needs to be refreshed.
   */
  protected boolean needsRefresh() {
    // Example with interval 300000: last update at 1000000 and now 1600000 gives 600000 > 300000,
    // so the data is stale. The comparison is strict.
    boolean refreshInterval =
        DateTimeUtils.currentTimeMillis() - getLastUpdated() > mPreferences.getRefreshInterval();
    // && binds tighter than ||, so missing data always triggers a refresh, even with auto refresh
    // off.
    return noCurrentData() || mPreferences.isAutoRefreshEnabled() && refreshInterval;
  }

  /**
   * @return Returns true when the client has no data to display.
   */
  private boolean noCurrentData() {
    // A timestamp of 0 means nothing has been stored yet.
    return getLastUpdated() == 0 || getLastResult() == null;
  }
}
