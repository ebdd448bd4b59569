/*
 * Keeps home-screen widgets in step with screen orientation as a started service that cannot be
 * bound. Each start command compares the current orientation with the last one recorded and
 * refreshes every widget only when they differ, while a configuration change refreshes them
 * unconditionally; both paths go through updateWidgets.
 */
package com.google.android.apps.ads.publisher.widget;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import unnamed.BaseWidgetProvider;

public class OrientationChangeTrackingService extends Service {
  /**
   * Starts undefined, so the first start command that sees a real orientation triggers a refresh.
   */
  private int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    int newOrientation = getApplicationContext().getResources().getConfiguration().orientation;
    boolean updateAllWidgets = newOrientation != lastOrientation;
    lastOrientation = newOrientation;
    if (updateAllWidgets) {
      updateWidgets();
    }
    return START_STICKY;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    updateWidgets();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Refreshes all widgets.
   */
  private final void updateWidgets() {
    BaseWidgetProvider.updateAllWidgets(getApplicationContext(), false);
  }
}
