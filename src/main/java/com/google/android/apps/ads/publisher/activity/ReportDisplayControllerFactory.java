/*
 * Lazily creates, then reuses, one display controller for each of the five report kinds, holding
 * each instance in its own field. Each getter builds its controller on the first call with the
 * activity it is given and returns that same object afterwards. A later call with a different
 * activity therefore still gets the controller bound to the first activity.
 */
package com.google.android.apps.ads.publisher.activity;

/**
 * Simple factory for ReportDisplayController objects.
 *
 *
 */
public class ReportDisplayControllerFactory {

  /**
   * Each field stays null until its matching getter first runs, and nothing here resets it.
   */
  private OverviewReportDisplayController mOverviewReportDisplayController;

  private TopSitesReportDisplayController mTopSitesReportDisplayController;

  private TopUrlChannelsReportDisplayController mTopUrlChannelsReportDisplayController;

  private TopCustomChannelsReportDisplayController mTopCustomChannelsReportDisplayController;

  private TopAdUnitsReportDisplayController mTopAdUnitsReportDisplayController;

  public OverviewReportDisplayController getOverviewReportDisplayController(
      BaseActivity baseActivity) {
    // Because of this null check, the activity argument matters only on the first call. Keep the
    // same check when adding a controller kind so that every report stays a single shared
    // instance.
    if (mOverviewReportDisplayController == null) {
      mOverviewReportDisplayController = new OverviewReportDisplayController(baseActivity);
    }
    return mOverviewReportDisplayController;
  }

  public TopSitesReportDisplayController getTopSitesReportDisplayController(
      BaseActivity baseActivity) {
    if (mTopSitesReportDisplayController == null) {
      mTopSitesReportDisplayController = new TopSitesReportDisplayController(baseActivity);
    }
    return mTopSitesReportDisplayController;
  }

  public TopUrlChannelsReportDisplayController getTopUrlChannelsReportDisplayController(
      BaseActivity baseActivity) {
    if (mTopUrlChannelsReportDisplayController == null) {
      mTopUrlChannelsReportDisplayController = new TopUrlChannelsReportDisplayController(
          baseActivity);
    }
    return mTopUrlChannelsReportDisplayController;
  }

  public TopCustomChannelsReportDisplayController getTopCustomChannelsReportDisplayController(
      BaseActivity baseActivity) {
    if (mTopCustomChannelsReportDisplayController == null) {
      mTopCustomChannelsReportDisplayController =
        new TopCustomChannelsReportDisplayController(baseActivity);
    }
    return mTopCustomChannelsReportDisplayController;
  }

  public TopAdUnitsReportDisplayController getTopAdUnitsReportDisplayController(
      BaseActivity baseActivity) {
    if (mTopAdUnitsReportDisplayController == null) {
      mTopAdUnitsReportDisplayController = new TopAdUnitsReportDisplayController(baseActivity);
    }
    return mTopAdUnitsReportDisplayController;
  }

}
