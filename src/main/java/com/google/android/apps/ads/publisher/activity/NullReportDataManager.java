/*
 * Acts as a report data manager that keeps nothing: it drops listeners, refreshes and results, and
 * reports no data with a zero timestamp.
 */
package com.google.android.apps.ads.publisher.activity;

public class NullReportDataManager<E> extends ReportDataManager<E> {
  @SuppressWarnings({"unchecked"})
  public NullReportDataManager(BaseActivity baseActivity) {
    // The parent builds its preferences from baseActivity, so baseActivity must be non-null here.
    super(baseActivity, null, null);
  }

  @Override
  public void registerOnReportRefreshedListener(OnReportRefreshListener listener) {
    // ignore
  }

  @Override
  public void unregisterOnReportRefreshedListener(OnReportRefreshListener listener) {
    // ignore
  }

  @Override
  public E getLastResult() {
    return null;
  }

  @Override
  public long getLastUpdated() {
    return 0;
  }

  @Override
  public void refresh() {
    // ignore
  }

  @Override
  public void reportFinished(E result) {
    // ignore
  }

  @Override
  protected boolean needsRefresh() {
    return true;
  }
}
