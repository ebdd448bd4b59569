package com.google.android.apps.ads.publisher.activity;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.google.android.apps.ads.publisher.R;

import unnamed.AutoRefreshPreferenceListener;
import unnamed.ClearCachePreferenceListener;

/**
 * Settings fragment built from the settings preferences.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        ListPreference autoRefreshInterval = (ListPreference) findPreference(
                getString(R.string.settings_visible_auto_refresh_interval_key));
        // Shows the stored value when the screen opens. Later changes go through
        // AutoRefreshPreferenceListener, which receives this fragment.
        updateSummary(autoRefreshInterval, autoRefreshInterval.getValue());
        autoRefreshInterval.setOnPreferenceChangeListener(new AutoRefreshPreferenceListener(this));
        findPreference(getString(R.string.settings_clear_cache_key))
                .setOnPreferenceClickListener(new ClearCachePreferenceListener(this));
    }

    /**
     * Updates the summary of a Preference.
     *
     * @param pref The preference whose summary should be updated.
     * @param summary The value shown in the summary.
     */
    public final void updateSummary(Preference pref, String summary) {
        // The value fills the format argument of the summary string resource.
        pref.setSummary(getString(R.string.settings_auto_refresh_interval_summary, summary));
    }
}
