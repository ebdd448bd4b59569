/*
 * Base class for report controllers. Subclasses supply the content URIs to load, a view factory
 * and a cursor-to-data conversion, and loadFromCursor runs the conversion and then display.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

abstract public class ReportController {
	public AppState state;
	public Metric metric;

	public abstract Uri[] getUris();

	public abstract void refresh();
	public abstract ViewFactory getViewFactory();

	protected abstract Object convertCursor(Cursor cursor);

	protected abstract void display(Object data);

	public void loadFromCursor(Cursor cursor) {
		display(convertCursor(cursor));
	}

	public ReportController() {}

	/**
	 * Takes app state and the metric from the fragment, so the fragment's metric must already be
	 * set.
	 */
	public ReportController(ReportFragment fragment) {
		state = AppState.getInstance(fragment.getActivity());
		metric = fragment.metric;
	}
}
