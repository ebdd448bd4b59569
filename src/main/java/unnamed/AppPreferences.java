package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.apps.ads.publisher.R;

import org.joda.time.LocalDate;

/** The default preferences for the application. */
public final class AppPreferences {
  private Context context;
  public SharedPreferences sharedPreferences;

  public AppPreferences(Context appContext) {
    this.context = appContext;
    this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
  }

  /**
   * Return the creation date of the selected account.
   *
   * @return the stored creation date, or null if none is stored.
   */
  public final LocalDate getAccountCreationDate() {
    // A missing key reads as 0; any value of 0 or below means no stored date.
    Long time = sharedPreferences.getLong("accountCreationDate", 0);
    return time > 0 ? new LocalDate(time) : null;
  }

  /**
   * Return the selected auto-refresh interval
   *
   * @return the auto refresh interval in milliseconds
   */
  public final long getAutoRefreshIntervalMillis() {
    // The interval is stored as a string holding minutes; it defaults to "15".
    String refreshTime = sharedPreferences.getString(
        context.getString(R.string.settings_real_auto_refresh_interval_key), "15");
    long refreshTimeMillis;
    try {
      // Minutes to milliseconds, for example "15" gives 900000.
      refreshTimeMillis = 60000 * Integer.parseInt(refreshTime);
    } catch (NumberFormatException e) {
      Log.e(getClass().getSimpleName(), "Unable to parse the auto-refresh interval", e);
      // Unparseable values fall back to the same 15 minutes as the default.
      refreshTimeMillis = 15 * 60000;
    }

    return refreshTimeMillis;
  }

  /**
   * Returns whether the user has enabled auto-refresh.
   *
   * @return True if auto-refresh is enabled; defaults to true.
   */
  public final boolean isAutoRefreshEnabled() {
    // Reads true when the setting was never stored.
    return sharedPreferences.getBoolean(
        context.getString(R.string.settings_auto_refresh_enabled_key), true);
  }
}
