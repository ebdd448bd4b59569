// Stand-in for the support library's DialogFragment, on the framework android.app.DialogFragment
// (all fragment managers here are framework ones): subclasses build their dialog in a no-arg
// onCreateDialog(), and getHostActivity() is getActivity().
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public abstract class BaseDialogFragment extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return onCreateDialog();
  }

  public abstract Dialog onCreateDialog();

  public Activity getHostActivity() {
    return getActivity();
  }
}
