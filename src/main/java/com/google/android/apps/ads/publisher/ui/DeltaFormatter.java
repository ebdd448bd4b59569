package com.google.android.apps.ads.publisher.ui;

import android.content.Context;

import com.google.android.apps.ads.publisher.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Utility class for formatting deltas.
 */
public class DeltaFormatter {
  /**
   * Returns a formatted percentage, with special casing on values close to 0
   * and values above 500%.
   */
  public static String formatPercentage(double value, Context context, Locale locale) {
    String prefix = "";
    /*
     * If a value is not 0, but is less than 1%, it has a nonzero impact on the
     * compuation, and we should denote it somehow. <1% indicates that the
     * value is tiny.
     */
    if (value > 0 && value < .01) {
      prefix = context.getString(R.string.lt);
      // A tiny positive value such as 0.004 is shown as the "lt" prefix followed by "1%".
      value = .01;
    } else if (value > 5) {
      prefix = context.getString(R.string.gt);
      // Values above 500% are capped, so 7.5 is shown as the "gt" prefix followed by "500%".
      value = 5;
    }

    NumberFormat percentFormatter = NumberFormat.getPercentInstance(locale);
    // Whole percents only, so 0.127 becomes "13%". Zero and negative values get no prefix.
    percentFormatter.setMaximumFractionDigits(0);
    return prefix + percentFormatter.format(value);
  }


  /**
   * Gets the delta label style to apply to a row in the metric table.
   */
  public static DeltaLabelStyle getDeltaLabelStyle(double delta) {
    // A NaN delta fails both tests and is styled NEGATIVE.
    if (delta == 0) {
      return DeltaLabelStyle.NO_CHANGE;
    } else if (delta > 0) {
      return DeltaLabelStyle.POSITIVE;
    } else {
      return DeltaLabelStyle.NEGATIVE;
    }
  }
}
