// Stand-in for the support library's FragmentActivity: an activity whose fragments live in the
// framework FragmentManager.
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentHostActivity extends Activity {

  /** The support library's getSupportFragmentManager(): here the framework fragment manager. */
  public FragmentManager getHostFragmentManager() {
    return getFragmentManager();
  }
}
