package com.google.android.apps.ads.publisher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.feedback.Feedback;
import com.google.android.gms.feedback.FeedbackOptions;

import javax.annotation.Nullable;

/**
 * Provides convenience methods to bring up the built-in feedback module.
 *
 */
public class FeedbackHelper {

  // Size in bytes (1MB) at or above which the passed-in screenshot is scaled down.
  private static final int SCREENSHOT_SIZE = 1048576;

  private static final String LOG_TAG = FeedbackHelper.class.getName();

  /**
   * Created lazily on the first launch and reused by later launches of this helper instance.
   */
  private GoogleApiClient apiClient;

  /**
   * Launches the feedback submission flow pre-populated with the current screenshot.
   */
  public void launch(Activity activity) {
    // The application context is used because the client outlives the activity passed in.
    maybeCreateApiClientAndConnect(activity.getApplicationContext());

    // May be null if capture fails. The feedback flow is still started, with the null passed to
    // the builder.
    Bitmap screenshot = getCurrentScreenshot(activity);

    // Launch feedback submission module.
    FeedbackOptions feedbackOptions = new FeedbackOptions.Builder()
        .setScreenshot(screenshot)
        .build();
    PendingResult<Status> pendingResult = Feedback.startFeedback(apiClient, feedbackOptions);
    pendingResult.setResultCallback(new ResultCallback<Status>() {
      @Override
      public void onResult(Status status) {
        // Every result disconnects the client, success or not. The next launch reconnects through
        // the isConnected check.
        apiClient.disconnect();
        if (!status.isSuccess()) {
          Log.e(LOG_TAG, "Failed to execute feedback request in Google Play Services: " + status);
        }
      }
    });
  }

  /**
   * Instantiates a new GoogleApiClient, if one hasn't been created yet, with a callback listener
   * for connection status changes. Then connects the client if necessary.
   *
   * @param context  Application context.
   */
  private void maybeCreateApiClientAndConnect(Context context) {
    // The listeners only log. Connection failures do not stop launch from calling startFeedback.
    if (apiClient == null) {
      apiClient = new GoogleApiClient.Builder(context)
          .addApi(Feedback.API)
          .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
              Log.i(LOG_TAG, "Feedback API client connected");
            }
            @Override
            public void onConnectionSuspended(int cause) {
              Log.i(LOG_TAG, "Feedback API client disconnected: " + cause);
            }
          })
          .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
              Log.e(LOG_TAG, "Feedback API client failed to connect: " + result.getErrorCode());
            }
          })
          .build();
    }
    // This reconnects a client that an earlier feedback result disconnected.
    if (!apiClient.isConnected()) {
      apiClient.connect();
    }
  }

  /**
   * Grabs the current screenshot of the passed in Activity and returns it as a Bitmap.
   */
  @Nullable
  private Bitmap getCurrentScreenshot(Activity activity) {
    try {
      // Get current screenshot with the passed in Activity.
      View rootView = activity.getWindow().getDecorView().getRootView();
      // getDrawingCache can only build a bitmap of the window once caching is enabled.
      rootView.setDrawingCacheEnabled(true);
      Bitmap screenshot = rootView.getDrawingCache();

      if (screenshot != null) {
        screenshot = maybeScaleDownBitmap(screenshot);
        return screenshot;
      }
    } catch (Exception e) {
      // Any capture failure is logged and turned into a null screenshot rather than aborting
      // feedback.
      Log.w(LOG_TAG, "Unable to get screenshot", e);
    }
    return null;
  }

  /**
   * Scales down the passed-in Bitmap if its size in bytes reaches 1MB.
   */
  private Bitmap maybeScaleDownBitmap(Bitmap fullScreenshot) {
    // Pixel count scales with the square of the side ratio, hence the square root. For example,
    // 1080x1920 ARGB_8888 is 8,294,400 bytes, giving a ratio of about 0.3556 and 384x682, which is
    // 1,047,552 bytes.
    if (fullScreenshot.getByteCount() >= SCREENSHOT_SIZE) {
      double scaleRatio = Math
          .sqrt((double) SCREENSHOT_SIZE / (double) fullScreenshot.getByteCount());
      // The int casts truncate, which keeps the scaled bitmap at or just under the 1MB limit.
      fullScreenshot = Bitmap.createScaledBitmap(fullScreenshot,
          (int) (fullScreenshot.getWidth() * scaleRatio),
          (int) (fullScreenshot.getHeight() * scaleRatio),
          true);
    }
    return fullScreenshot;
  }
}
