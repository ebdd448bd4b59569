/*
 * Interface for objects that create a fresh content fragment on request.
 */
package com.google.android.apps.ads.publisher.activity;

public interface BaseContentFragmentFactory {

  BaseContentFragment createContentFragment();
}
