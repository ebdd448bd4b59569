/*
 * Returns a new LineChartFragment on each call, for code that creates content fragments through
 * BaseContentFragmentFactory.
 */
package com.google.android.apps.ads.publisher.activity;

class LineChartFragmentFactory implements BaseContentFragmentFactory {

  @Override
  public BaseContentFragment createContentFragment() {
    return new LineChartFragment();
  }
}
