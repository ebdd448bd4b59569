/*
 * Navigation drawer entry for one content type. Its label, icon and screen name come from a
 * `ContentTypeDisplay`, and selecting it resets `AppState` to base mode for that type before
 * asking the controller to adapt the shown fragment.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;

import com.google.android.apps.ads.publisher.app.AppState;

/**
 * A navigation item representing content to be displayed with a selection.
 */
public class ContentNavigationListItem implements NavigationListItem {

  private ContentTypeDisplay contentTypeDisplay;
  private ContentFragmentController contentFragmentController;
  private Context context;

  public ContentNavigationListItem(ContentTypeDisplay contentTypeDisplay,
      ContentFragmentController contentController, Context context) {
    this.contentTypeDisplay = contentTypeDisplay;
    this.contentFragmentController = contentController;
    this.context = context;
  }

  @Override
  public int getLabelResId() {
    return contentTypeDisplay.getLabelResId();
  }

  @Override
  public int getIconResId() {
    return contentTypeDisplay.getIconResId();
  }

  @Override
  public String getScreenName() {
    return contentTypeDisplay.getScreenName();
  }

  @Override
  public boolean isUnderDivider() {
    // Content entries are never placed under the divider.
    return false;
  }

  @Override
  public void onSelection() {
    // State is set before `adaptFragmentContent` is called, so the controller sees the new content
    // type when it adapts the fragment.
    AppState.getInstance(context).setToBaseMode(contentTypeDisplay.getContentType());
    contentFragmentController.adaptFragmentContent();
  }
}
