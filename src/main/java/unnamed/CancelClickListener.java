/*
 * Negative-button handler for the custom date range dialog, which only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Dismiss the dialog
		dialog.dismiss();
	}
}
