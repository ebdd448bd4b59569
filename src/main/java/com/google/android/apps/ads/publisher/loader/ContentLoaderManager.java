package com.google.android.apps.ads.publisher.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.apps.ads.publisher.activity.BaseContentFragment;
import com.google.android.apps.ads.publisher.app.LocalPreferences;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Class in charge of creating and managing LoaderManager callbacks for the report loaders.</p>
 *
 * <p>All requests via this class also notify the fragment that a task has started, and the
 * fragment is notified that the task has finished once all requested reports are loaded.</p>
 *
 * <p>This class cannot be shared between multiple activities or fragments.</p>
 */
public class ContentLoaderManager
    implements LoaderManager.LoaderCallbacks<Cursor> {
  private static final String LOG_TAG = ContentLoaderManager.class.getSimpleName();

  /**
   * URI extras key here in order to differentiate between it and other possible extra keys in a
   * potentially shared {@link Bundle}. This key is used in order to store the {@link Uri} task to
   * be executed.
   */
  @VisibleForTesting
  static final String URI_EXTRAS_KEY = "loader_uri";

  /**
   * Loader base offset for reports.
   */
  @VisibleForTesting
  static final int REPORTS_LOADER_BASE = 100;

  /**
   * The maximum number of concurrent reports.
   */
  @VisibleForTesting
  static final int MAX_CONCURRENT_REPORTS = 10;

  /**
   * Fragment to notify on loader callbacks.
   */
  private BaseContentFragment mContentFragment;

  /**
   * The activity context.
   */
  private Context mContext;

  /**
   * The content fragment's loader manager.
   */
  private LoaderManager mLoaderManager;

  /**
   * The app local preferences
   */
  private LocalPreferences mPreferences;

  /**
   * A counter of the pending report requests.
   */
  private AtomicInteger mActivityCounter;

  /**
   * Returns a new instance of a {@link ContentLoaderManager} for the given {@link
   * BaseContentFragment}.
   *
   * @param contentFragment The fragment to notify on loader callbacks.
   * @param context The activity context.
   * @param localPreferences The app local preferences
   */
  public ContentLoaderManager(BaseContentFragment contentFragment, Context context,
      LocalPreferences localPreferences) {
    mContentFragment = contentFragment;
    mContext = context;
    // The loader manager is bound to this fragment at construction, so every loader started here
    // belongs to it.
    mLoaderManager = mContentFragment.getLoaderManager();
    mPreferences = localPreferences;
  }

  /**
   * <p>Creates a new reports loader for the URI provided in the Bundle.
   *
   * <p>After this callback is executed, {@link #onLoadFinished} is called with the given Cursor.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
    Loader<Cursor> loader = null;

    // In both failure paths null is returned, so the LoaderManager gets no loader for this id.
    if (bundle != null && bundle.containsKey(URI_EXTRAS_KEY)) {
      Uri uri = (Uri) bundle.getParcelable(URI_EXTRAS_KEY);

      if (isReportLoaderId(loaderId)) {
        loader = LoadersFactory.getReportsLoader(mContext, uri);
      } else {
        Log.e(LOG_TAG,
            new StringBuilder(34).append("Unrecognised loader id ").append(loaderId).toString());
      }
    } else {
      Log.e(LOG_TAG, "Received incomplete bundle, it's null or doesn't contain loader_uri");
    }

    return loader;
  }

  /**
   * After a report Cursor has been loaded, let the fragment know of the operation's progress.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    int loaderId = loader.getId();

    // A failed report destroys its loader and still counts toward the pending reports.
    if (data == null) {
      // Cursor couldn't be loaded, remove loader to prevent memory leaks
      mLoaderManager.destroyLoader(loaderId);
      if (mActivityCounter != null && mActivityCounter.decrementAndGet() <= 0) {
        mContentFragment.taskFinished();
        mContentFragment.syncViews();
      }
    } else {
      if (isReportLoaderId(loaderId)) {
        handleReport(data);
        // The counter is null when no refreshReports call has run on this instance, and the load
        // then finishes at once. The test is <= 0 rather than == 0. With 3 URIs the count goes
        // 3→2→1→0, and the third delivery calls taskFinished. Any later redelivery drives it to
        // -1, -2 and calls taskFinished again.
        if (mActivityCounter == null || mActivityCounter.decrementAndGet() <= 0) {
          // When counter is 0, end the loading
          mContentFragment.taskFinished();
          // Update the visuals (if applicable)
          mContentFragment.syncViews();
        }
      } else {
        Log.e(LOG_TAG,
            new StringBuilder(34).append("Unrecognised loader id ").append(loaderId).toString());
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
  }

  /**
   * Destroys all of the report loaders.
   */
  public void destroyReportsLoaders() {
    // This destroys every id from 100 to 109, however many reports were started.
    for (int i = 0; i < MAX_CONCURRENT_REPORTS; i++) {
      mLoaderManager.destroyLoader(REPORTS_LOADER_BASE + i);
    }
  }

  /**
   * Refreshes the reports for the different available types.
   *
   * @param forceRefresh Whether to force this particular refresh call or not.
   * @param uris The {@link Uri}s to fetch.
   */
  public void refreshReports(boolean forceRefresh, Uri... uris) {
    // This replaces any in-flight count. With no URIs the count is 0 and taskStarted runs, but no
    // loader delivers to finish it.
    mActivityCounter = new AtomicInteger(uris.length);
    // Let the fragment know we started a request
    mContentFragment.taskStarted();

    int i = 0;
    for (Uri uri : uris) {
      Uri attachedRefreshStrategy = ContentUriGenerator.attachRefreshStrategy(forceRefresh,
          mPreferences.isAutoRefreshEnabled(), mPreferences.getRefreshInterval(), uri);
      Bundle bundle = new Bundle();
      bundle.putParcelable(URI_EXTRAS_KEY, attachedRefreshStrategy);
      // The i-th URI gets id 100+i, so more than 10 URIs produce ids that onCreateLoader rejects.
      // initLoader reuses an existing loader with the same id and ignores the new bundle.
      mLoaderManager.initLoader(REPORTS_LOADER_BASE + i++, bundle, this);
    }
  }

  /**
   * Handles the results of a request to fetch a report.
   *
   * @param cursor The cursor to read from
   */
  private void handleReport(Cursor cursor) {
    mContentFragment.contentFinished(cursor);
  }

  /**
   * The valid range is 100 inclusive to 110 exclusive.
   */
  private boolean isReportLoaderId(int id) {
    return id >= REPORTS_LOADER_BASE && id < REPORTS_LOADER_BASE + MAX_CONCURRENT_REPORTS;
  }
}
