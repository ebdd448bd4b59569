/*
 * Opens a feedback flow by binding to a service that handles ACTION_BUG_REPORT. Once connected, it
 * sends a screenshot of the activity's window in one binder transaction. The screenshot comes from
 * the root view's drawing cache, which is switched on only for the capture. The connection unbinds
 * itself after the attempt, and a failed bind shows an error toast.
 */
package com.google.android.apps.ads.publisher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.apps.ads.publisher.R;

public final class GoogleFeedback {
  private static final String LOG_TAG = GoogleFeedback.class.getSimpleName();

  private GoogleFeedback() { }

  public static void launch(final Activity context) {
    final ServiceConnection connection = new ServiceConnection() {
      @Override public void onServiceConnected(ComponentName name, IBinder service) {
        try {
          final Parcel data = Parcel.obtain();
          View rootView = null;
          // viewCache starts true, so if an exception comes before the cache state is read, the
          // finally block leaves the cache setting alone.
          boolean viewCache = true;
          boolean changedCache = false;

          try {
            final Window window = context.getWindow();
            final View view = window.getDecorView();
            rootView = view.getRootView();
            viewCache = rootView.isDrawingCacheEnabled();
            if (!viewCache) {
              rootView.setDrawingCacheEnabled(true);
              changedCache = true;
            }
            final Bitmap bitmap = rootView.getDrawingCache();
            // Without a bitmap the parcel stays empty, and the transaction still goes out with no
            // screenshot.
            if (bitmap != null) {
              bitmap.writeToParcel(data, 0);
            }
          } catch (final OutOfMemoryError exception) {
            Log.e(LOG_TAG, "Out of memory", exception);
          } catch (final Exception exception) {
            Log.e(LOG_TAG, exception.getMessage(), exception);
          } finally {
            // Turns the drawing cache off again only when this method turned it on.
            if (changedCache && !viewCache && (rootView != null)) {
              rootView.setDrawingCacheEnabled(false);
            }
          }
          service.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, 0);
          data.recycle();
        } catch (final RemoteException exception) {
          Log.e(LOG_TAG, exception.getMessage(), exception);
        } finally {
          // Unbinding in finally makes each connection one-shot, whether or not the transaction
          // succeeded.
          context.unbindService(this);
        }
      }

      @Override public void onServiceDisconnected(ComponentName name) { }
    };

    final Intent service = new Intent(Intent.ACTION_BUG_REPORT);
    // BIND_AUTO_CREATE starts the service if needed. bindService returns false when the bind
    // cannot be made, for example when no service matches the intent.
    final boolean success = context.bindService(service, connection, Context.BIND_AUTO_CREATE);
    if (!success) {
      Toast.makeText(context, R.string.error_other, Toast.LENGTH_SHORT).show();
      Log.e(LOG_TAG, "Unable to create feedback intent");
    }
  }
}
