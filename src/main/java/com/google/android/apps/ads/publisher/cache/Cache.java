package com.google.android.apps.ads.publisher.cache;

/**
 * Interface for a cache for a single report.
 */
public interface Cache<E> {
  void put(E report);
  E get();
  void invalidate();
  /**
   * Every implementation here returns zero until the first put and again after invalidate.
   */
  long getTimestamp();
}
