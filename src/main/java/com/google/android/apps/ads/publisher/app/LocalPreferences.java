package com.google.android.apps.ads.publisher.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.DatePeriod;

/**
 * Wrapper class for read and write access to shared preferences.
 */
public class LocalPreferences {
  /**
   * In minutes; getRefreshInterval converts it to milliseconds.
   */
  public static final int DEFAULT_REFRESH_INTERVAL_IN_MIN = 15;
  public static final String SELECTED_ACCOUNT_PREF = "selectedAccount";
  public static final String SELECTED_DATE_PERIOD_PREF = "selectedDatePeriod";
  public static final String PUBLISHER_ID = "publisherId";

  private SharedPreferences mPreferences;
  private Context context;

  public LocalPreferences(Context context) {
    this.context = context;
    // Reads and writes the app's default shared preferences file; the refresh keys come from
    // string resources rather than constants.
    mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Registers a callback to be invoked when a change happens to a preference.
   *
   * @param listener the callback that will run
   */
  public void registerOnSharedPreferenceChangeListener(
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    mPreferences.registerOnSharedPreferenceChangeListener(listener);
  }

  /**
   * Unregisters a previous callback.
   *
   * @param listener the callback that will run
   */
  public void unregisterOnSharedPreferenceChangeListener(
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
  }

  // Methods that store and get the selected account
  public void storeSelectedAccount(String selectedAccountName) {
    // apply() updates memory at once and writes to disk in the background, so a read right after
    // sees the new value.
    mPreferences.edit().putString(SELECTED_ACCOUNT_PREF, selectedAccountName).apply();
  }

  public String getStoredAccount() {
    return mPreferences.getString(SELECTED_ACCOUNT_PREF, null);
  }

  // Methods that store and get the selected date period for filtering data in the app.
  public void storeSelectedDatePeriod(DatePeriod datePeriod) {
    // Read back with valueOf, so DatePeriod.toString must return the constant's name.
    mPreferences.edit().putString(SELECTED_DATE_PERIOD_PREF, datePeriod.toString()).apply();
  }

  public DatePeriod getStoredDatePeriod() {
    // A missing key yields the default; a stored string that is no DatePeriod name throws
    // IllegalArgumentException.
    return DatePeriod.valueOf(
        mPreferences.getString(SELECTED_DATE_PERIOD_PREF, AppState.DEFAULT_DATE_PERIOD.toString()));
  }

  public void storePublisherId(String publisherId) {
    mPreferences.edit().putString(PUBLISHER_ID, publisherId).apply();
  }

  public String getStoredPublisherId() {
    return mPreferences.getString(PUBLISHER_ID, null);
  }

  /**
   * Returns the interval in milliseconds with which the data should be refreshed.
   * If user preference is not found or unparseable, falls back to a default value.
   */
  public long getRefreshInterval() {
    // Read the auto-refresh interval in minutes from the shared preferences.
    String refreshIntervalString = mPreferences.getString(context.getString(
        R.string.settings_real_auto_refresh_interval_key),
        String.valueOf(DEFAULT_REFRESH_INTERVAL_IN_MIN));
    long refreshIntervalInMillis;
    try {
      // The product is computed in int before widening, so values above 35791 minutes wrap; 15
      // gives 900000 ms. Zero and negative values pass through.
      refreshIntervalInMillis = Integer.parseInt(refreshIntervalString) * 60 * 1000;
    } catch (NumberFormatException e) {
      Log.e(this.getClass().getSimpleName(), "Unable to parse the auto-refresh interval", e);
      refreshIntervalInMillis = DEFAULT_REFRESH_INTERVAL_IN_MIN * 60 * 1000;
    }
    return refreshIntervalInMillis;
  }

  /**
   * Returns whether user preference is set to "auto-refresh".
   * If user preference is not found, falls back to auto-refresh being enabled.
   */
  public boolean isAutoRefreshEnabled() {
    return mPreferences.getBoolean(
        context.getString(R.string.settings_auto_refresh_enabled_key), true);
  }
}
