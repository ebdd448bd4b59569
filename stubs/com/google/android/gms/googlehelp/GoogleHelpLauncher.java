// Stand-in for Play Services' GoogleHelpLauncher: holds the activity and the help API client;
// when Play Services are unavailable it opens the help request's fallback support page.
package com.google.android.gms.googlehelp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.HelpApi;

public final class GoogleHelpLauncher {
  public final Activity activity;
  public final GoogleApiClient client;

  public GoogleHelpLauncher(Activity activity) {
    this.activity = activity;
    this.client = new GoogleApiClient.Builder(activity).addApi(HelpApi.api, null).build();
  }

  public void handleUnavailable(int status, Intent helpIntent) {
    GoogleHelp help = helpIntent.getParcelableExtra("EXTRA_GOOGLE_HELP");
    Log.w("GoogleHelpLauncher",
        "Help unavailable (status " + status + "), opening " + help.fallbackSupportUri);
    final Intent fallback = new Intent(Intent.ACTION_VIEW, help.fallbackSupportUri);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.startActivity(fallback);
      }
    });
  }
}
