package com.google.android.apps.ads.publisher.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the settings screen. Its title is the manifest label; changes reach the report screens
 * through the shared-preferences listener.
 */
public class SettingsActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated activity gets its fragment back from the saved state.
    if (savedInstanceState == null) {
      getFragmentManager().beginTransaction()
          .replace(android.R.id.content, new SettingsFragment())
          .commit();
    }
  }
}
