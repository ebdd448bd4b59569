// Stand-in for Play Services' GoogleApiAvailability: the availability check and its error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class GoogleApiAvailability {

  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  private GoogleApiAvailability() {}

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  /**
   * Returns SUCCESS: the stand-ins themselves serve everything the app asks of Play Services,
   * so they are available wherever the app runs.
   */
  public int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }

  /**
   * A plain dialog naming the error code; its button asks the store for Play Services and reports
   * back to the activity under the request code.
   */
  public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode,
      DialogInterface.OnCancelListener cancelListener) {
    return new AlertDialog.Builder(activity)
        .setMessage("Google Play services are not available (error " + errorCode + ").")
        .setPositiveButton("Get Google Play services", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.gms"));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
              activity.startActivityForResult(intent, requestCode);
            }
          }
        })
        .setOnCancelListener(cancelListener)
        .create();
  }
}
