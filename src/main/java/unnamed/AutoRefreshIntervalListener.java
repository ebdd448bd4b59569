/*
 * Handles confirmation of a custom auto-refresh interval dialog. A non-negative integer typed into
 * the field switches the list preference to the custom entry, stores the typed text as the visible
 * interval, saves it through the owning listener and refreshes the summary. Any other text shows a
 * short number-format error toast instead.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.apps.ads.publisher.R;

final class AutoRefreshIntervalListener implements DialogInterface.OnClickListener {
	private AutoRefreshPreferenceListener owner;
	private EditText intervalInput;
	private Preference preference;

	AutoRefreshIntervalListener(AutoRefreshPreferenceListener owner, EditText intervalInput, Preference preference){
		this.owner = owner;
		this.intervalInput = intervalInput;
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String interval = intervalInput.getText().toString();
		// Validation comes before every write, so rejected text leaves the list value and stored
		// interval untouched.
		if (AutoRefreshPreferenceListener.isNonNegativeInteger(interval)){
			((ListPreference)preference).setValue(owner.fragment.getString(R.string
					.settings_auto_refresh_custom_key));
			owner.fragment.getPreferenceManager().getSharedPreferences()
					.edit()
					.putString(owner.fragment.getString(R.string.settings_visible_auto_refresh_interval_key),
							interval)
					.apply();
			owner.saveInterval(interval);
			owner.fragment.updateSummary(preference, interval);
		}else{
			Toast.makeText(owner.fragment.getActivity(),
					R.string.error_number_format, Toast.LENGTH_SHORT).show();
		}
	}
}
