package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;

import org.joda.time.LocalDate;

/**
 * Dialog fragment that collects a start and end date for a custom date range.
 */
public final class DateRangeDialogFragment extends DialogFragment {
	public DatePeriodListener listener;
	public DatePicker startDatePicker;
	public DatePicker endDatePicker;

	public DateRangeDialogFragment() {}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Set up content view
		View customDatePeriodView = getActivity().getLayoutInflater().
				inflate(R.layout.custom_date_period_picker_view, null);
		AppState appState = AppState.getInstance(getActivity());

		// Start date picker
		View pickerView = customDatePeriodView.findViewById(R.id.start_date_picker);
		// Both pickers use the same inner ids, so each one is looked up inside its own container.
		startDatePicker = ((DatePicker) pickerView.findViewById(R.id.date_picker));
		((TextView) pickerView.findViewById(R.id.date_picker_text)).setText(R.string.start);
		setDateLimits(startDatePicker, AppState.accountStartDate);

		// End date picker
		pickerView = customDatePeriodView.findViewById(R.id.end_date_picker);
		endDatePicker = ((DatePicker) pickerView.findViewById(R.id.date_picker));
		((TextView) pickerView.findViewById(R.id.date_picker_text)).setText(R.string.end);
		setDateLimits(endDatePicker, AppState.accountStartDate);
		
		// Set current values if they exist
		if (appState.dateRange != null) {
			setDate(startDatePicker, appState.dateRange.start);
			setDate(endDatePicker, appState.dateRange.end);
		}
		
		// Create dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
		.setPositiveButton(R.string.button_ok, new OkClickListener(this))
		.setNegativeButton(R.string.button_cancel, new CancelClickListener());
		builder.setView(customDatePeriodView);
		// Sets customPeriodShowing in the toolbar controller while the dialog exists.
		if (listener != null) {
			listener.onCustomPeriodShown();
		}
		return builder.create();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// A listener that is already set takes priority. The activity is used only if it
		// implements DatePeriodListener.
		if (listener == null && activity instanceof DatePeriodListener) {
			this.listener = (DatePeriodListener) activity;
		}
	}

	// Tell earlier interested class that the date range picker was dismissed,
	// and then remove its reference
	@Override
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onCustomPeriodDismissed();
		}
		// Cleared after notifying, so an OK click after dismissal calls nobody.
		listener = null;
	}

	/**
	 * Set the specified date into the date picker.
	 */
	private static void setDate(DatePicker picker, LocalDate date) {
		// DatePicker months count from 0 and LocalDate months from 1, so March is 3 here and 2
		// in the picker.
		picker.updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
	}

	/**
	 * Read the date picker's value as a LocalDate.
	 *
	 * @return LocalDate matching the picked date.
	 */
	static LocalDate getDate(DatePicker picker) {
		// Converts back from the picker's 0-based month, so 2 becomes 3 for March.
		return new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
	}

	/**
	 * Set limits for picking a date.
	 */
	private static void setDateLimits(DatePicker picker, LocalDate startDate) {
		// The latest pickable day is two days from today, but OkClickListener still rejects end
		// dates after tomorrow.
		LocalDate maxDate = new LocalDate().plusDays(2);
		picker.setMaxDate(maxDate.toDateTimeAtCurrentTime().getMillis());
		// A null start date leaves the picker's minimum unset.
		if (startDate != null) {
			picker.setMinDate(startDate.toDateTimeAtCurrentTime().getMillis());
		}
	}
}
