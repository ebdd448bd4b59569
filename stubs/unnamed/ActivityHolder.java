// Stand-in for Play Services' GoogleHelpLauncher: holds the activity and the help API client;
// when Play Services are unavailable it opens the help request's fallback support page.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.googlehelp.GoogleHelp;

public final class ActivityHolder {
  public final Activity activity;
  public final GoogleApiClient client;

  public ActivityHolder(Activity activity) {
    this.activity = activity;
    this.client = new GoogleApiClient.Builder(activity).addApi(HelpApi.api, null).build();
  }

  public void handleUnavailable(int status, Intent helpIntent) {
    GoogleHelp help = helpIntent.getParcelableExtra("EXTRA_GOOGLE_HELP");
    Log.w("ActivityHolder", "Help unavailable (status " + status + "), opening " + help.b);
    final Intent fallback = new Intent(Intent.ACTION_VIEW, help.b);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.startActivity(fallback);
      }
    });
  }
}
