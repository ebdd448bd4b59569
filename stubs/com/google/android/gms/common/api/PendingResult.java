// Stand-in for Play Services' PendingResult: a result that arrives later; the callback runs on
// the main thread once both the result and the callback are there.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult<T> {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private T result;
  private ResultCallback<? super T> callback;

  public synchronized void setResultCallback(ResultCallback<? super T> callback) {
    this.callback = callback;
    deliverIfReady();
  }

  /** Sets the result; the stand-in services call this. */
  public synchronized void setResult(T result) {
    this.result = result;
    deliverIfReady();
  }

  private void deliverIfReady() {
    if (result != null && callback != null) {
      final ResultCallback<? super T> target = callback;
      final T value = result;
      callback = null;
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          target.onResult(value);
        }
      });
    }
  }
}
