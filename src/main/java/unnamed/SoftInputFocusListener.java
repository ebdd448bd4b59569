/*
 * Forces the dialog's soft keyboard to stay visible once the watched view gains focus; losing
 * focus changes nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {
	private AlertDialog dialog;

	SoftInputFocusListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
					.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
