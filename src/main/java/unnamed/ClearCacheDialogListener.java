/*
 * Runs when the user confirms the clear-cache dialog: it deletes through the content resolver at
 * the clear-all-data URI with no selection, then shows a short confirmation toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.apps.ads.publisher.R;

final class ClearCacheDialogListener implements DialogInterface.OnClickListener {
	private ClearCachePreferenceListener owner;

	ClearCacheDialogListener(ClearCachePreferenceListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.fragment.getActivity().getContentResolver().delete(
				PublisherUris.clearAllDataUri(), null, null);
		Toast.makeText(owner.fragment.getActivity(),
				owner.fragment.getString(R.string.settings_clear_cache_done),
				Toast.LENGTH_SHORT).show();
	}
}
