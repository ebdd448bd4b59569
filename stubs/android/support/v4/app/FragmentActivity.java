// Stand-in for the support library's FragmentActivity: an activity whose fragments live in the
// framework FragmentManager (getFragmentManager()).
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
