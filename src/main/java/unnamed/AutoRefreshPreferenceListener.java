package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.SettingsFragment;

/**
 * OnPreferenceChangeListener for the setting for auto refresh interval duration. Handles displaying and
 * validating the custom interval setting.
 */
public final class AutoRefreshPreferenceListener implements Preference.OnPreferenceChangeListener {

  public final SettingsFragment fragment;

  /**
   * OnPreferenceChangeListener constructor.
   *
   * @param fragment The settings fragment that holds the preference.
   */
  public AutoRefreshPreferenceListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    boolean valuePersisted;

    if (fragment.getString(R.string.settings_auto_refresh_custom_key).equals(newValue)) {
      // Configure settings view
      LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
      // The root is null because the dialog supplies the parent through setView.
      View view = inflater.inflate(R.layout.custom_interval_view, null);
      final EditText editText = (EditText) view.findViewById(R.id.custom_interval_input);

      AlertDialog customIntervalDialog = new AlertDialog.Builder(fragment.getActivity())
          .setTitle(fragment.getString(R.string.settings_auto_refresh_custom_interval_dialog_title))
          .setMessage(fragment.getString(R.string.settings_auto_refresh_custom_interval_dialog_message))
          .setView(view)
          .setPositiveButton(R.string.button_ok,
              new AutoRefreshIntervalListener(this, editText, preference))
          .setNegativeButton(R.string.button_cancel, null)
          .create();

      editText.setOnFocusChangeListener(new SoftInputFocusListener(customIntervalDialog));

      customIntervalDialog.show();

      // Custom interval case: Do not update preference cache yet.
      valuePersisted = false;
    } else {
      // Persist the chosen interval
      saveInterval((String) newValue);
      fragment.updateSummary(preference, newValue.toString());

      valuePersisted = true;
    }
    // Returning false leaves the preference unchanged; the dialog's OK listener handles the custom
    // value.
    return valuePersisted;
  }

  /**
   * True only for text that parses as an int of 0 or more. For example, "0" and "15" pass, while
   * "-1", "", "1.5", null and anything above 2147483647 fail.
   */
  static boolean isNonNegativeInteger(String newText) {
    boolean isValidNumber;
    try {
      int interval = Integer.parseInt(newText);
      isValidNumber = interval >= 0;
    } catch (NumberFormatException e) {
      isValidNumber = false;
    }
    return isValidNumber;
  }

  /**
   * Saves new auto refresh interval setting.
   *
   * @param interval New interval value.
   */
  void saveInterval(String interval) {
    // apply() updates memory at once and writes to disk in the background.
    fragment.getPreferenceManager().getSharedPreferences().edit()
        .putString(fragment.getString(R.string.settings_real_auto_refresh_interval_key), interval)
        .apply();
  }
}
