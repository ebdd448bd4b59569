package com.google.android.apps.ads.publisher.loader;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.apps.ads.publisher.activity.BaseActivity;
import com.google.android.apps.ads.publisher.api.ViewableAlert;
import com.google.android.apps.ads.publisher.app.AppState;
import com.google.android.apps.ads.publisher.app.LocalPreferences;
import com.google.android.apps.ads.publisher.content.ContentUriGenerator;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;

/**
 * <p>Class in charge of creating and managing LoaderManager callbacks for the alerts and
 * metadata loaders.</p>
 *
 * <p>This class cannot be shared between multiple activities or fragments.</p>
 */
public class MetadataLoaderManager implements LoaderManager.LoaderCallbacks<Cursor> {
  private static final String LOG_TAG = MetadataLoaderManager.class.getSimpleName();

  /**
   * URI extras key here in order to differentiate between it and other possible extra keys in a
   * potentially shared {@link Bundle}. This key is used in order to store the {@link Uri} task to
   * be executed.
   */
  @VisibleForTesting
  static final String URI_EXTRAS_KEY = "loader_uri";

  /**
   * Loader IDs.
   */
  @VisibleForTesting
  static final int ALERTS_LOADER = 200;

  @VisibleForTesting
  static final int METADATA_LOADER = 300;

  /**
   * Activity to notify on loader callbacks.
   */
  private BaseActivity mBaseActivity;

  /**
   * The activity's loader manager.
   */
  private LoaderManager mLoaderManager;

  /**
   * The app local preferences
   */
  private LocalPreferences mPreferences;

  /**
   * The application state representation, used to get the current account.
   */
  private AppState mAppState;

  /**
   * Returns a new instance of a {@link MetadataLoaderManager} for the given
   * {@link BaseActivity}.
   *
   * @param baseActivity The activity to notify on loader callbacks.
   * @param localPreferences The app local preferences
   */
  public MetadataLoaderManager(BaseActivity baseActivity, LocalPreferences localPreferences) {
    mBaseActivity = baseActivity;
    // The loader manager is the activity's, captured at construction.
    mLoaderManager = mBaseActivity.getLoaderManager();
    mPreferences = localPreferences;
    mAppState = AppState.getInstance(mBaseActivity);
  }

  /**
   * Creates a new alerts or metadata loader for the URI provided in the given bundle.
   *
   * <p>After this callback is executed, {@link #onLoadFinished(Loader, Cursor)} is called with the
   * given Cursor.
   */
  @Override
  public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
    Loader<Cursor> loader = null;
    if (bundle != null && bundle.containsKey(URI_EXTRAS_KEY)) {
      Uri uri = bundle.getParcelable(URI_EXTRAS_KEY);
      switch (loaderId) {
        case ALERTS_LOADER:
          loader = LoadersFactory.getAlertsLoader(mBaseActivity, uri);
          break;
        case METADATA_LOADER:
          loader = LoadersFactory.getMetadataLoader(mBaseActivity, uri);
          break;
        default:
          Log.e(LOG_TAG,
              new StringBuilder(34).append("Unrecognised loader id ").append(loaderId).toString());
          break;
      }
    } else {
      Log.e(LOG_TAG, "Received incomplete bundle, it's null or doesn't contain loader_uri");
    }
    return loader;
  }

  /**
   * After a Cursor with results has been loaded, pass the results to the activity.
   */
  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    int loaderId = loader.getId();
    // A null cursor destroys the loader without notifying the activity, so the shown alerts or
    // publisher id stay unchanged.
    if (data == null) {
      // Cursor couldn't be loaded, remove loader to prevent memory leaks
      mLoaderManager.destroyLoader(loaderId);
    } else {
      switch (loaderId) {
        case ALERTS_LOADER:
          handleAlerts(data);
          break;
        case METADATA_LOADER:
          handlePublisherId(data);
          break;
        default:
          Log.e(LOG_TAG,
              new StringBuilder(34).append("Unrecognised loader id ").append(loaderId).toString());
          break;
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
  }

  /**
   * Refreshes the account metadata of the current account.
   *
   * @param forceRefresh Whether to forcefully reload the content from the current request.
   */
  public void refreshPublisherId(boolean forceRefresh) {
    // The account is read from AppState on every call, so the URI follows the current account.
    Uri uri = ContentUriGenerator.attachRefreshStrategy(forceRefresh,
        mPreferences.isAutoRefreshEnabled(), mPreferences.getRefreshInterval(),
            ContentUriGenerator.getMetadataUri(mAppState.getAccount()));

    Bundle bundle = new Bundle();
    bundle.putParcelable(URI_EXTRAS_KEY, uri);

    // restartLoader discards the existing loader so the new URI takes effect. initLoader keeps an
    // existing loader with this id and ignores the new bundle, so a changed account is only picked
    // up if no loader exists yet.
    if (forceRefresh) {
      mLoaderManager.restartLoader(METADATA_LOADER, bundle, this);
    } else {
      mLoaderManager.initLoader(METADATA_LOADER, bundle, this);
    }
  }

  /**
   * Refreshes the alerts of the current account.
   *
   * @param forceRefresh Whether to forcefully reload the content from the current request.
   */
  public void refreshAlerts(boolean forceRefresh) {
    // The account is read from AppState on every call, as for metadata.
    Uri uri = ContentUriGenerator.attachRefreshStrategy(forceRefresh,
        mPreferences.isAutoRefreshEnabled(), mPreferences.getRefreshInterval(),
            ContentUriGenerator.getAlertsUri(mAppState.getAccount()));

    Bundle bundle = new Bundle();
    bundle.putParcelable(URI_EXTRAS_KEY, uri);

    if (forceRefresh) {
      mLoaderManager.restartLoader(ALERTS_LOADER, bundle, this);
    } else {
      mLoaderManager.initLoader(ALERTS_LOADER, bundle, this);
    }
  }

  /**
   * Transforms the cursor into a list of alerts and passes them to the activity.
   */
  private void handleAlerts(Cursor data) {
    List<ViewableAlert> alerts = AlertsHandler.getAlerts(data);
    // An empty cursor gives an empty list, which is still passed to storeAndDisplayAlerts.
    if (alerts != null) {
      mBaseActivity.storeAndDisplayAlerts(alerts);
    } else {
      mBaseActivity.clearAlerts();
    }
  }

  /**
   * Transforms the cursor into an Account and passes it to the activity.
   */
  private void handlePublisherId(Cursor data) {
    // For a cursor with no rows the activity receives a null Account.
    mBaseActivity.storeAndDisplayPublisherId(MetadataHandler.getAccount(data));
  }
}
