package com.google.android.apps.ads.publisher.util;

import java.util.Locale;

/**
 * Locale related helper methods.
 *
 */
public class LocaleUtil {

  /**
   * Returns true if the locale is one of the right-to-left ones.
   */
  public static boolean isRtl(Locale locale) {
    String languageCode = locale.getLanguage();
    // Both "iw" and "he" are checked because Java may report Hebrew under the legacy code "iw".
    // Case is ignored.
    return languageCode.equalsIgnoreCase("ar") ||
        languageCode.equalsIgnoreCase("iw") ||
        languageCode.equalsIgnoreCase("he");
  }
}
