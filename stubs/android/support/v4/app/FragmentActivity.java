// Stand-in for the support library's FragmentActivity: an activity whose fragments live in the
// framework FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

  /** The support library's getSupportFragmentManager(): here the framework fragment manager. */
  public FragmentManager getHostFragmentManager() {
    return getFragmentManager();
  }
}
