/*
 * Builds the help screen from an XML preference resource and wires up each entry's click behavior
 * in onCreate. The build version entry shows the package's version name and code, or "?" when the
 * package lookup fails. Link entries localize their URL once, then on each click send an analytics
 * event and start a view intent. The license entry opens WebViewActivity on a bundled HTML asset
 * with a title, and the feedback entry hands control to the application's feedback helper. Every
 * lookup depends on the preferences having been loaded first.
 */
package com.google.android.apps.ads.publisher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.app.AnalyticsLabels;
import com.google.android.apps.ads.publisher.app.Application;
import com.google.android.apps.ads.publisher.util.Links;

public class HelpFragment extends PreferenceFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any findPreference call; without the loaded hierarchy the lookups return
    // null and the setSummary and listener calls throw.
    addPreferencesFromResource(R.xml.help_preferences);
    
    Activity context = getActivity();
    
    // Show the app version in the build version preference
    Preference buildVersionPref = findPreference(getString(R.string.build_version_key));
    try {
      // Flags of 0 request no extra package details, because only the version fields are read.
      PackageInfo packageInfo = 
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      String versionName = packageInfo.versionName;
      int versionCode = packageInfo.versionCode;
      // For example, versionName "2.1" with versionCode 15 gives the summary "2.1.15".
      buildVersionPref.setSummary(versionName + "." + versionCode);
    } catch (PackageManager.NameNotFoundException nnfe) {
      buildVersionPref.setSummary("?");
    }
    
    // Each key passed to attachLink must name a preference in help_preferences, or findPreference
    // returns null and the listener call throws NullPointerException.
    attachLink(R.string.help_preference_key, "http://support.google.com/adsense");
    
    attachLink(R.string.privacy_policy_preference_key, "http://m.google.com/privacy");
    attachLink(R.string.terms_of_service_preference_key, 
        "http://m.google.com/utos");
    attachLink(R.string.adsense_terms_of_service_preference_key,
        "http://www.google.com/adsense/localized-terms");
    attachLink(R.string.adsense_policies_preference_key, 
        "http://support.google.com/adsense/answer/48182");

    // Declared final so the anonymous listener can capture it, where it doubles as the analytics
    // event label.
    final String licensePreferenceString = getString(R.string.license_preference_key);
    findPreference(licensePreferenceString).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            EasyTracker.getTracker().sendEvent("Help", "Web view click", licensePreferenceString, 0L);
            // WebViewActivity receives the page location and its title as extras whose keys come
            // from string resources.
            startActivity(new Intent(getActivity(), WebViewActivity.class)
                .putExtra(getString(R.string.web_view_url_key),
                    "file:///android_asset/licenses.html")
                .putExtra(getString(R.string.web_view_title),
                    getString(R.string.preferences_license)));
            // Returning true marks the click as handled, so the preference does no further default
            // handling.
            return true;
          }
        });

    findPreference(getString(R.string.feedback_preference_key)).setOnPreferenceClickListener(
        new Preference.OnPreferenceClickListener() {
          @Override
          public boolean onPreferenceClick(Preference preference) {
            ((Application) getActivity().getApplication()).getFeedbackHelper().launch(getActivity());
            return true;
          }
        });
  }
  
  /**
   * Attaches an onclick listener which opens an external link in a browser and reports the event.
   *
   * @param keyId the preference key for the preference
   * @param url the URL that the preference should launch
   */
  private void attachLink(int keyId, String url) {
    // The resolved key string serves both to find the preference and as the link name for
    // analytics.
    String key = getString(keyId);
    // The URL is localized once, when the listener is created, not on each click.
    findPreference(key).setOnPreferenceClickListener(
        new LinkPreferenceClickListener(Links.localizeLink(url), key));
  }

  /**
   * Handles an external link: reports the click and starts a view activity for the URL.
   */
  private class LinkPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private Uri url;
    private String linkName;

    LinkPreferenceClickListener(String url, String linkName) {
      // Parsed once here, so each click reuses the same Uri.
      this.url = Uri.parse(url);
      this.linkName = linkName;
    }

    @Override public boolean onPreferenceClick(Preference preference) {
      // The label combines the "Help" category with the preference key through AnalyticsLabels.
      EasyTracker.getTracker().sendEvent(
          "Help", "Link click", AnalyticsLabels.getEventLabel("Help", linkName), 0L);
      // ACTION_VIEW on the link lets the system pick an app that can display it.
      startActivity(new Intent(Intent.ACTION_VIEW, url));
      return true;
    }
  }

}
