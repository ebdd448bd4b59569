package com.google.android.apps.ads.publisher.util;

import java.util.Locale;

/**
 * Utility class for referencing terms that can be linked to from a web browser (outside of a
 * WebView within the Android app itself).
 *
 */
public final class Links {
  /** Licenses referenced within the app that displays WebView content. */
  public static final String LICENSES_ASSET = "file:///android_asset/licenses.html";

  /** URL for general Google AdSense policies page */
  public static final String ADSENSE_POLICIES = "http://support.google.com/adsense/answer/48182";

  /** URL for general Google/AdSense Terms of Service */
  public static final String ADSENSE_TERMS = "http://www.google.com/adsense/localized-terms";

  /** URL for general Google Terms of Service */
  public static final String GOOGLE_TERMS = "http://m.google.com/utos";

  /** URL for privacy policy */
  public static final String PRIVACY_POLICY = "http://m.google.com/privacy";

  /** URL for AdSense support */
  public static final String ADSENSE_SUPPORT = "http://support.google.com/adsense";

  private Links() {
    // Private constructor to prevent instantiation.
  }

  /**
   * Adds the hl parameter to the URL to specify the user's current device locale.
   *
   * @param linkUrl the link to be localized.
   * @return the final URL with the language the user's device is currently set to.
   */
  public static String localizeLink(String linkUrl) {
    // Uses the language only, without the country, as reported by Java; Hebrew may come back as
    // the legacy code "iw".
    String currentLocale = Locale.getDefault().getLanguage();
    // Expects a URL with no query string, since "?" is always added. For example, ADSENSE_SUPPORT
    // with a French default locale gives ".../adsense?hl=fr".
    return linkUrl + "?hl=" + currentLocale;
  }
}
