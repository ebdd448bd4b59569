/*
 * Shows a yes/no confirmation dialog when the preference is clicked; yes hands off to
 * ClearCacheDialogListener, which performs the deletion, and no only dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.preference.Preference;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.activity.SettingsFragment;

/**
 * The preference listener used to clear cache
 *
 */
public final class ClearCachePreferenceListener implements
		Preference.OnPreferenceClickListener {
	public final SettingsFragment fragment;

	public ClearCachePreferenceListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		new AlertDialog.Builder(fragment.getActivity())
				.setMessage(fragment.getString(
						R.string.settings_clear_cache_dialog_message))
				.setPositiveButton(R.string.button_yes,
						new ClearCacheDialogListener(this))
				.setNegativeButton(R.string.button_no, null)
				.show();
		// Returning true marks the click as handled.
		return true;
	}
}
