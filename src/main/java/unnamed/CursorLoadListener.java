/*
 * Passes loader results to the fragment's controller: each delivered object is cast to a Cursor
 * and handed to loadFromCursor.
 */
package unnamed;

import android.database.Cursor;

final class CursorLoadListener implements LoadListener {
	private ReportFragment fragment;

	CursorLoadListener(ReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object cursor) {
		fragment.controller.loadFromCursor((Cursor) cursor);
	}
}
