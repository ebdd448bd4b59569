/*
 * Returns a new ListReportFragment on each call, for code that creates content fragments through
 * BaseContentFragmentFactory.
 */
package com.google.android.apps.ads.publisher.activity;

public class ListReportFragmentFactory implements BaseContentFragmentFactory {

  @Override
  public BaseContentFragment createContentFragment() {
    return new ListReportFragment();
  }
}
