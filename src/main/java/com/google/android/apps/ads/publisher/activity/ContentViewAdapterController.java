/*
 * Interface through which a DisplayableResult is put into, or cleared from, a content view.
 */
package com.google.android.apps.ads.publisher.activity;

import com.google.android.apps.ads.publisher.api.DisplayableResult;

public interface ContentViewAdapterController<E extends DisplayableResult> {

  void clear();

  void setContent(E content);
}
