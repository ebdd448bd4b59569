/*
 * Handles picks in the date period spinner. The label always shows the pick. A preset is stored in
 * app state with any custom range cleared, then intervals are rebuilt and data reloaded. CUSTOM
 * opens the range dialog unless one is already up.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class DatePeriodSelectionListener implements AdapterView.OnItemSelectedListener {
	private DatePeriodToolbarController owner;
	private AppState state;

	DatePeriodSelectionListener(DatePeriodToolbarController owner, AppState state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		DateRangePreset selectedPeriod = owner.datePeriodAdapter.getItem(position).period;
		owner.applyDatePeriod(DatePeriodOption.create(
				selectedPeriod, null, owner.activity));
		if (!DateRangePreset.CUSTOM.equals(selectedPeriod)) {
			state.setDatePeriod(selectedPeriod);
			// Clears the range so a preset is not paired with an earlier custom range when options
			// and intervals are derived.
			state.dateRange = null;
			owner.refreshTimeIntervals();
			owner.callback.onDataRefreshRequested(false);
		} else if (!owner.customPeriodShowing) {
			showDialog();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}

	private void showDialog() {
		(new DateRangeDialogFragment()).show(owner.activity.getFragmentManager(), "customDatePeriodPicker");
	}
}
