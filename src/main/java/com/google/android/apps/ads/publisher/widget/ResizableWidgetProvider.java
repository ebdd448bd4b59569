/*
 * Binds the shared widget provider behavior to the resizable widget type by overriding
 * getWidgetType to return WidgetType.RESIZABLE.
 */
package com.google.android.apps.ads.publisher.widget;

import unnamed.BaseWidgetProvider;
import unnamed.WidgetType;

public class ResizableWidgetProvider extends BaseWidgetProvider {
  @Override
  protected final WidgetType getWidgetType() {
    return WidgetType.RESIZABLE;
  }
}
