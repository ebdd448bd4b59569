/*
 * Binds the shared widget provider behavior to the large widget type by overriding getWidgetType
 * to return WidgetType.LARGE.
 */
package com.google.android.apps.ads.publisher.widget;

import unnamed.BaseWidgetProvider;
import unnamed.WidgetType;

public class LargeWidgetProvider extends BaseWidgetProvider {
  @Override
  protected final WidgetType getWidgetType() {
    return WidgetType.LARGE;
  }
}
