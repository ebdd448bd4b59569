// Stand-in for the support library's AppCompatActivity: a toolbar set as the action bar goes to the
// framework Activity.setActionBar (the activity needs a framework NoActionBar theme), and the
// support action bar is a wrapper of the framework one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

  public void setSupportActionBar(Toolbar toolbar) {
    setActionBar(toolbar);
  }

  public AppCompatDelegate getDelegate() {
    return new AppCompatDelegate(this);
  }
}
