package com.google.android.apps.ads.publisher.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import javax.annotation.Nullable;

/**
 * Helper class for interacting with custom (OEM) launchers requiring special care.
 *
 */
public class CustomLaunchersWidgetHandler {

  private static final int MAX_SIZE_BASE = 100;
  private static final int MIN_SIZE_BASE = 70;
  private static final int PADDING_CORRECTION = 30;

  /**
   * Returns true if the passed in intent corresponds to custom resizing of the widget.
   */
  public static boolean isResizeIntent(Intent intent) {
    return isSamsungResizeAction(intent) || isMotorolaResizeAction(intent);
  }

  /** Returns true if the intent is issued by Samsung TouchWiz upon resizing. */
  private static boolean isSamsungResizeAction(Intent intent) {
    // Exact match on the action string; an intent with no action gives false.
    return "com.sec.android.widgetapp.APPWIDGET_RESIZE".equals(intent.getAction());
  }

  /** Returns true if the intent is issued by Motorola Blur upon resizing. */
  private static boolean isMotorolaResizeAction(Intent intent) {
    return "com.motorola.blur.home.ACTION_SET_WIDGET_SIZE".equals(intent.getAction());
  }

  /**
   * Returns the appropriate bundle of widget options to be used, based on the action
   * from the passed in intent.
   */
  @Nullable
  public static Bundle getWidgetOptionsBundle(Intent intent) {
    // Returns null for any intent that is not one of the two resize actions.
    return isSamsungResizeAction(intent) ? getWidgetOptionsForTouchWiz(intent)
        : isMotorolaResizeAction(intent) ? getWidgetOptionsForMotoBlur(intent) : null;
  }

  /** Extracts the widget ID from the passed in intent. */
  public static int getWidgetId(Intent intent) {
    if (isSamsungResizeAction(intent)) {
      // TouchWiz sends the ID under its own "widgetId" key rather than the platform extra. A
      // missing key yields INVALID_APPWIDGET_ID.
      return intent.getIntExtra("widgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
    } else if (isMotorolaResizeAction(intent)) {
      return intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
          AppWidgetManager.INVALID_APPWIDGET_ID);
    }
    return AppWidgetManager.INVALID_APPWIDGET_ID;
  }

  /** Creates options bundle for the sizing of this widget on the Samsung (TouchWiz) launcher. */
  private static Bundle getWidgetOptionsForTouchWiz(Intent intent) {
    // Missing spans default to 0, which makes the resulting bundle null.
    int widgetSpanX = intent.getIntExtra("widgetspanx", 0);
    int widgetSpanY = intent.getIntExtra("widgetspany", 0);
    return getWidgetOptionsBundle(widgetSpanX, widgetSpanY);
  }

  /** Creates options bundle for the sizing of this widget on the Motorola (Blur) launcher. */
  private static Bundle getWidgetOptionsForMotoBlur(Intent intent) {
    int widgetSpanX = intent.getIntExtra("spanX", 0);
    int widgetSpanY = intent.getIntExtra("spanY", 0);
    return getWidgetOptionsBundle(widgetSpanX, widgetSpanY);
  }

  /** Creates a bundle with sizes of this widget, based on its cells spans. */
   private static Bundle getWidgetOptionsBundle(int widgetSpanX, int widgetSpanY) {
    // Both spans must be positive; otherwise null is returned, and the provider then ignores the
    // resize.
    if (widgetSpanX > 0 && widgetSpanY > 0) {
      Bundle options = new Bundle();
      // Heights come from the Y span and widths from the X span.
      options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minSize(widgetSpanY));
      options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minSize(widgetSpanX));
      options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, maxSize(widgetSpanY));
      options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, maxSize(widgetSpanX));
      return options;
    }
    return null;
  }

  /** Computes the max size in dps for a given amount of cells. */
  private static int maxSize(int spanSize) {
    // For example, 3 cells give 100*3 - 30 = 270 dp as the max and 70*3 - 30 = 180 dp as the min.
    // A single cell gives 70 max and 40 min.
    return MAX_SIZE_BASE * spanSize - PADDING_CORRECTION;
  }

  /** Computes the min size in dps for a given amount of cells. */
  private static int minSize(int spanSize) {
    return MIN_SIZE_BASE * spanSize - PADDING_CORRECTION;
  }

  /**
   * Decides whether the resizable widget variant or the fixed ones are enabled, based on the
   * current default home activity.
   */
  public static boolean supportsResizableWidgets(Context context) {
    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
    mainIntent.addCategory(Intent.CATEGORY_HOME);
    ResolveInfo resolveInfo = context.getPackageManager()
        .resolveActivity(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
    // If no home activity resolves, or an unlisted launcher runs below Jelly Bean, this returns
    // false.
    if (resolveInfo != null) {
      String currentHomePackage = resolveInfo.activityInfo.packageName;
      // The Samsung launcher is treated as supporting resizable widgets.
      if ("com.sec.android.app.launcher".equals(currentHomePackage)) {
        return true;
      }
      // The Sony, Motorola and HTC launchers are treated as not supporting resizable widgets.
      if ("com.sonyericsson.home".equals(currentHomePackage)
          || "com.motorola.homescreen".equals(currentHomePackage)
          || "com.htc.launcher".equals(currentHomePackage)) {
        return false;
      }
      // Assume that for Jelly Bean and above resizable widgets are supported.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        return true;
      }
    }
    return false;
  }
}
