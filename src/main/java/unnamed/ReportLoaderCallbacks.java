/*
 * Runs the report loaders for a report screen and reports when all of them have delivered.
 * initLoaders must run first: it sets pendingCount to the number of uris, shows progress and
 * starts one loader per uri with ids 100, 101 and so on. onCreateLoader builds a loader from the
 * uri in each bundle. onLoadFinished hands every cursor to callback and counts down, calling
 * controller.onFinished when the count reaches zero. Only ids 100 to 109 are recognised, and
 * destroyLoaders clears exactly that range.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportLoaderCallbacks implements LoaderManager.LoaderCallbacks {
  private static String tag = ReportLoaderCallbacks.class.getSimpleName();

  private Context context;
  private LoadListener<Cursor> callback;
  private ReportViewController controller;
  private LoaderManager loaderManager;
  private AtomicInteger pendingCount;
  private AppPreferences preferences;

  public ReportLoaderCallbacks(LoaderManager loaderManager, Context context,
      LoadListener<Cursor> callback, ReportViewController controller, 
      AppPreferences preferences) {
    this.context = context;
    this.callback = callback;
    this.controller = controller;
    this.loaderManager = loaderManager;
    this.preferences = preferences;
  }

  @Override public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    Loader<Cursor> loader;

    if (args == null || !args.containsKey("loader_uri")) {
      Log.e(tag, "Received incomplete bundle, it's null or doesn't contain loader_uri");
      loader = null;
    } else {
      Uri uri = args.getParcelable("loader_uri");

      if (isReportLoaderId(loaderId)) {
        loader = CommonUtils.createPrimaryLoader(context, uri);
      } else {
        Log.e(tag, "Unrecognised loader id " + loaderId);
        loader = null;
      }
    }

    return loader;
  }

  @Override public void onLoadFinished(Loader loader, Object data) {

    Cursor cursor = (Cursor) data;
    int loaderId = loader.getId();

    // A null cursor destroys the loader and still counts toward completion.
    if (cursor == null) {
      loaderManager.destroyLoader(loaderId);
      // With three uris the count goes 3, 2, 1, 0, and onFinished runs on the last delivery;
      // because the test is <= 0, any later delivery calls it again.
      if (pendingCount != null && pendingCount.decrementAndGet() <= 0) {
        controller.onFinished();
      }
    } else if (isReportLoaderId(loaderId)) {
      callback.accept(cursor);

      // Reports completion once every loader started in initLoaders has delivered.
      if (pendingCount == null || pendingCount.decrementAndGet() <= 0) {
        // If initLoaders has not run, pendingCount is null and each delivered cursor finishes the
        // screen at once.
        controller.onFinished();
      }
    } else {
      Log.e(tag, "Unrecognised loader id " + loaderId);
    }
  }

  @Override public void onLoaderReset(Loader loader) {
  }

  /**
   * Destroys all report loaders so that they don't return anything when they finish their work.
   */
  public final void destroyLoaders() {
    for (int i = 0; i < 10; i++) {
      loaderManager.destroyLoader(100 + i);
    }
  }

  /**
   * Starts one report loader per uri, with loader ids counting up from 100.
   */
  public final void initLoaders(boolean refreshing, Uri... uris) {
    // The count is set before any initLoader call because LoaderManager may deliver an existing
    // loader's data during that call.
    pendingCount = new AtomicInteger(uris.length);

    controller.show();

    int loaderId = 0;
    for (Uri uri: uris) {
      Uri refreshed = PublisherUris.refreshedUri(refreshing, preferences.isAutoRefreshEnabled(),
          preferences.getAutoRefreshIntervalMillis(), uri);
      Bundle loaderArgs = new Bundle();
      loaderArgs.putParcelable("loader_uri", refreshed);
      // initLoader reuses a loader that already holds this id instead of restarting it with the
      // new uri.
      loaderManager.initLoader(100 + loaderId++, loaderArgs, this);
    }
  }

  private static boolean isReportLoaderId(int id) {
    return id >= 100 && id < 110;
  }
}
