/*
 * Drives the bottom toolbar's date period and time interval spinners and keeps them in step with
 * the shared AppState. The selection listeners and the custom range dialog call back into it.
 * applyDatePeriod changes the period label, refreshTimeIntervals rebuilds the interval choices
 * from the stored period, and the ToolbarCallback is asked to reload data. customPeriodShowing
 * records whether the range dialog is open and is restored from the saved bundle. The constructor
 * needs the toolbar views to be present in the activity's layout.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.ui.BottomToolbarView;
import com.google.android.apps.ads.publisher.ui.CustomSpinnerContainer;

import java.util.ArrayList;
import java.util.List;

public final class DatePeriodToolbarController implements DatePeriodListener {
	public FragmentActivity activity;
	public ToolbarCallback  callback;
	public DatePeriodAdapter datePeriodAdapter;
	public ArrayAdapter<IntervalOption>  timeIntervalAdapter;
	private CustomSpinnerContainer datePeriodSpinner;
	private CustomSpinnerContainer         timeIntervalSpinner;
	private BottomToolbarView toolbar;
	/**
	 * True while the custom range dialog is up. onCustomPeriodShown sets it and
	 * onCustomPeriodDismissed clears it. It is read so the dialog is not opened twice.
	 */
	public boolean customPeriodShowing;

	public DatePeriodToolbarController(FragmentActivity activity, ToolbarCallback callback, 
			Bundle savedInstanceState) {
		this.activity = activity;
		this.callback = callback;
		this.toolbar = (BottomToolbarView) activity.findViewById(R.id.bottom_toolbar);
		// Read from the key "custom_dpf_showing". A null bundle, as on a fresh start, means no
		// dialog is showing.
		this.customPeriodShowing = (savedInstanceState != null) && 
			savedInstanceState.getBoolean("custom_dpf_showing", false);
		AppState appState = AppState.getInstance(activity);

		// Date Period Spinner
		List<DatePeriodOption> optionsList = DatePeriodOption.createAll(this.activity);
		datePeriodAdapter = new DatePeriodAdapter(this.activity, optionsList);
		datePeriodSpinner = (CustomSpinnerContainer) toolbar
				.findViewById(R.id.date_period_container);
		datePeriodSpinner.setIconResource(R.drawable.quantum_ic_today_white_24);
		datePeriodSpinner.setSpinnerAdapter(datePeriodAdapter);
		datePeriodSpinner
				.setSpinnerItemSelectedListener(new DatePeriodSelectionListener(this, appState));

		// Time Interval Spinner
		timeIntervalSpinner = (CustomSpinnerContainer) toolbar
				.findViewById(R.id.time_interval_container);
		timeIntervalSpinner.setIconResource(R.drawable.quantum_ic_timelapse_white_24);
		timeIntervalAdapter = new ArrayAdapter<IntervalOption>(this.activity,
				R.layout.spinner_selector, new ArrayList<IntervalOption>());
		timeIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeIntervalSpinner.setSpinnerAdapter(timeIntervalAdapter);
		// Fills the interval spinner from the stored period before the interval listener is
		// attached.
		refreshTimeIntervals();
		timeIntervalSpinner
				.setSpinnerItemSelectedListener(new TimeIntervalSelectionListener(this, appState));

		// Initialize date period spinner values
		applyDatePeriod(DatePeriodOption.create(
					appState.datePeriod, appState.dateRange, activity));
		// Moves the spinner to the stored period's position and hides the toolbar for the overview
		// report.
		updateDatePeriodSelection();
		// A custom range dialog restored with the activity keeps CUSTOM (the last option) selected.
		if (customPeriodShowing) {
			datePeriodSpinner.spinner.setSelection(datePeriodAdapter.getCount() - 1, false);
		}
		updateToolbarVisibility();
	}

	/**
	 * Finds the stored period by building a new option and looking it up in the adapter, so
	 * DatePeriodOption equality decides the match. If nothing matches, only a warning is logged
	 * and the spinner stays put. Otherwise the selection is changed only when it differs from the
	 * current one.
	 */
	public final void updateDatePeriodSelection() {
		AppState appState = AppState.getInstance(activity);
		toolbar.setVisibility(appState.displayType.equals(DisplayType.OVERVIEW_REPORT) ? 
				View.GONE : View.VISIBLE);

		// Update currently displayed date period
		int index = datePeriodAdapter
				.getPosition(DatePeriodOption.create(
						appState.datePeriod, appState.dateRange, activity));
		if (index < 0) {
			// 33 is the length of the message prefix and only sizes the builder.
			Log.w(getClass().getName(), 
					new StringBuilder(33 + String.valueOf(appState.datePeriod).length())
							.append("Date picker position is invalid: ")
							.append(appState.datePeriod).toString());
		} else if (datePeriodSpinner.spinner.getSelectedItemPosition() != index) {
			datePeriodSpinner.spinner.setSelection(index, false);
		}
	}

	public final void updateToolbarVisibility() {
		AppState appState = AppState.getInstance(activity);
		// The interval control is disabled only for the bar chart display type and enabled for
		// every other type.
		if (appState.displayType.equals(DisplayType.BAR_CHART_REPORT)) {
			toolbar.setTimeIntervalEnabled(false);
		} else {
			toolbar.setTimeIntervalEnabled(true);
		}
	}

	/**
	 * Called by the dialog's OK handler with a valid range. It stores CUSTOM and the range,
	 * updates the label, rebuilds intervals for the new range and then requests a reload.
	 */
	@Override
	public final void onDateRangeSelected(DatePeriodOption selectedOption) {
		AppState appState = AppState.getInstance(activity);
		appState.setDatePeriod(DateRangePreset.CUSTOM);
		appState.dateRange = selectedOption.customRange;
		applyDatePeriod(selectedOption);
		refreshTimeIntervals();
		callback.onDataRefreshRequested(false);
	}

	@Override
	public final void onInvalidDateRange() {
		Toast.makeText(activity, R.string.error_date_range, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onCustomPeriodShown() {
		customPeriodShowing = true;
	}

	/**
	 * Runs on every dismissal, including after OK, so it re-reads AppState. After a cancel, the
	 * label and spinner return to the period stored before the dialog opened, because
	 * onItemSelected only changed the label.
	 */
	@Override
	public final void onCustomPeriodDismissed() {
		customPeriodShowing = false;
		AppState appState = AppState.getInstance(activity);
		applyDatePeriod(DatePeriodOption.create(
				appState.datePeriod, appState.dateRange, activity));
		updateDatePeriodSelection();
	}

	/**
	 * The adapter draws its closed view from selected, so this changes the label and leaves the
	 * spinner position alone.
	 */
	final void applyDatePeriod(DatePeriodOption option) {
		datePeriodAdapter.selected = option;
		datePeriodAdapter.updateSelectedText();
	}

	final void refreshTimeIntervals() {
			AppState appState = AppState.getInstance(activity);
			// The interval is derived from the stored period and range, bounded by the account
			// start date. It is written to AppState, the option list is rebuilt from it, and the
			// spinner returns to the first option.
			TimeInterval timeInterval = TimeInterval.fromDatePeriod(
					appState.datePeriod, appState.dateRange, 
					AppState.accountStartDate);
			appState.setTimeInterval(timeInterval);
			timeIntervalAdapter.clear();
			timeIntervalAdapter.addAll(IntervalOption.listFor(activity, timeInterval));
			timeIntervalAdapter.notifyDataSetChanged();
			timeIntervalSpinner.spinner.setSelection(0);
	}
}
