/*
 * Background loader that fetches the payments list for the client's account and wraps it, or the
 * IOException that stopped it, in a LoadResult. The result is cached, so a restarted loader
 * delivers it at once instead of fetching again.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.google.api.services.adsense.model.Payments;

import java.io.IOException;

public final class PaymentsLoader extends AsyncTaskLoader {
  private LoadResult result;
  private AdSenseClient client;

  public PaymentsLoader(Context context, AdSenseClient client) {
    super(context);
    this.client = client;
  }

  @Override
  public final Object loadInBackground() {
    return loadResult();
  }

  private LoadResult loadResult() {
    try {
      Payments response = client.service.accounts().payments().list(client.getAccountId()).execute();
      // LoadResult demands exactly one non-null argument, so a null response from execute would
      // throw IllegalArgumentException here.
      result = new LoadResult(response, null);
    } catch (IOException ex) {
      result = new LoadResult(null, ex);
    }

    return result;
  }

  @Override
  public final void deliverResult(Object data) {
    deliverLoadResult((LoadResult) data);
  }

  private void deliverLoadResult(LoadResult data) {
    // A missing result resets the loader.
    if (data == null) {
      reset();
      return;
    }

    // A result that finishes after a reset is dropped instead of cached.
    if (isReset()) {
      result = null;
      return;
    }
    result = data;

    if (isStarted()) {
      super.deliverResult(data);
    }
  }

  @Override
  protected final void onStartLoading() {
    if (result != null) {
      deliverLoadResult(result);
    }
    // A new fetch runs only when the content has changed or nothing is cached yet.
    if (takeContentChanged() || result == null) {
      forceLoad();
    }
  }

  @Override
  protected final void onStopLoading() {
    cancelLoad();
  }

  @Override
  protected final void onReset() {
    onStopLoading();
    result = null;
  }
}
