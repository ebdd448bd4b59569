/*
 * Loader callbacks for two non-report queries. The content uri passed under "loader_uri" in the
 * args picks the data, and the loader id picks both the loader factory and the listener. Loader
 * 200's cursor is read into a list of SelectionState for alertsCallback, and loader 300's first
 * row becomes an Account for accountCallback. The caller starts these loaders through
 * loaderManager, using these ids and a bundle that holds the uri.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.api.services.adsense.model.Account;

import java.util.List;

public class MultiLoaderCallbacks implements LoaderManager.LoaderCallbacks {
  private static String tag = MultiLoaderCallbacks.class.getSimpleName();
  public android.app.LoaderManager loaderManager;
  private Context context;
  private LoadListener<Account> accountCallback;
  private LoadListener<List<SelectionState>> alertsCallback;
  private AppState appState;
  public AppPreferences preferences;
  
  public MultiLoaderCallbacks(android.app.LoaderManager loaderManager, Context context,
      LoadListener<Account> accountCallback,
      LoadListener<List<SelectionState>> alertsCallback, AppPreferences preferences) {
    this.loaderManager = loaderManager;
    this.context = context;
    this.accountCallback = accountCallback;
    this.alertsCallback = alertsCallback;
    this.preferences = preferences;
    appState = AppState.getInstance(this.context);
  }

  /**
   * Id 200 loads the alerts and id 300 the account metadata. These ids must match the ones in
   * onLoadFinished.
   */
  @Override public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
    Loader<Cursor> loader;

    // A missing bundle or uri key returns no loader instead of throwing, and the error is only
    // logged.
    if (args == null || !args.containsKey("loader_uri")) {
      Log.e(tag, "Received incomplete bundle, it's null or doesn't contain loader_uri");
      loader = null;
    } else {
      Uri uri = args.getParcelable("loader_uri");

      switch (loaderId) {
        case 200:
          loader = CommonUtils.createSecondaryLoader(context, uri);
          break;
        case 300:
          loader = CommonUtils.createTertiaryLoader(context, uri);
          break;
        default:
          Log.e(tag, "Unrecognised loader id " + loaderId);
          loader = null;
          break;
      }
    }
    return loader;
  }

  @Override public void onLoadFinished(Loader loader, Object data) {

    Cursor cursor = (Cursor) data;
    int loaderId = loader.getId();

    if (cursor == null) {
      // A null cursor destroys the loader without calling either listener, so neither is told that
      // the load produced nothing.
      loaderManager.destroyLoader(loaderId);
    } else {
      switch (loaderId) {
        case 200:
          // Id 200 passes every entry to alertsCallback.
          List<SelectionState> alerts = CommonUtils.readEntries(cursor);
          alertsCallback.accept(alerts);
          break;
        case 300:
          // Id 300 passes only the first entry to accountCallback.
          Account account = CommonUtils.readFirstEntry(cursor);
          accountCallback.accept(account);
          break;
        default:
          // Other ids are only logged, and their cursors reach no listener.
          Log.e(tag, "Unrecognised loader id " + loaderId);
          break;
      }
    }
  }

  /**
   * This class holds no cursor, so a reset has nothing to release here.
   */
  @Override public void onLoaderReset(Loader loader) {
  }
}
