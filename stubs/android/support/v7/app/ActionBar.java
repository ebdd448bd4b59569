// Stand-in for the support library's ActionBar: forwards to the framework android.app.ActionBar.
package android.support.v7.app;

/**
 * Each method forwards to the wrapped framework action bar, while the library's ActionBar is
 * abstract.
 */
public class ActionBar {
  private final android.app.ActionBar actionBar;

  ActionBar(android.app.ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  public void setTitle(int resId) {
    actionBar.setTitle(resId);
  }

  public void setTitle(CharSequence title) {
    actionBar.setTitle(title);
  }

  public void setSubtitle(CharSequence subtitle) {
    actionBar.setSubtitle(subtitle);
  }

  public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }

  public void setHomeButtonEnabled(boolean enabled) {
    actionBar.setHomeButtonEnabled(enabled);
  }
}
