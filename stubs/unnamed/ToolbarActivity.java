// Stand-in for the support library's AppCompatActivity: a toolbar set as the action bar goes to the
// framework Activity.setActionBar (the activity needs a framework NoActionBar theme), and the
// support action bar is a wrapper of the framework one.
package unnamed;

import android.app.ActionBar;
import android.support.v7.widget.Toolbar;

public class ToolbarActivity extends FragmentHostActivity {

  public void setSupportActionBar(Toolbar toolbar) {
    setActionBar(toolbar);
  }

  /** The support library's AppCompatDelegate: the activity itself answers getSupportActionBar(). */
  public ToolbarActivity getDelegate() {
    return this;
  }

  /** The action bar, or null when the activity has none. */
  public ActionBarHost getSupportActionBar() {
    ActionBar actionBar = getActionBar();
    return actionBar == null ? null : new ActionBarHost(actionBar);
  }
}
