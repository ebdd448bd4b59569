/*
 * Stores the interval picked in the toolbar's interval spinner in AppState and asks the toolbar
 * callback to reload data, with userAction false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class TimeIntervalSelectionListener implements AdapterView.OnItemSelectedListener {
	private DatePeriodToolbarController owner;
	private AppState state;

	TimeIntervalSelectionListener(DatePeriodToolbarController owner, AppState state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		state.setTimeInterval(owner.timeIntervalAdapter.getItem(position).interval);
		owner.callback.onDataRefreshRequested(false);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
