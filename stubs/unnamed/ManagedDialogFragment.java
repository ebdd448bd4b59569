// Stand-in for the support library's DialogFragment under its obfuscated member names: h() is
// getActivity(), i() is getResources(); the rest is BaseDialogFragment.
package unnamed;

import android.app.Activity;
import android.content.res.Resources;

public abstract class ManagedDialogFragment extends BaseDialogFragment {

  /** getActivity(). */
  public Activity h() {
    return getActivity();
  }

  /** getResources(). */
  public Resources i() {
    return getResources();
  }
}
