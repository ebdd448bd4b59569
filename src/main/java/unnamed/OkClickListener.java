/*
 * Positive-button handler for the custom range dialog. It reads both pickers and reports either
 * the chosen CUSTOM range or an invalid range to the dialog's listener.
 */
package unnamed;

import android.content.DialogInterface;

import org.joda.time.LocalDate;

final class OkClickListener implements DialogInterface.OnClickListener {
	private DateRangeDialogFragment dialog;

	OkClickListener(DateRangeDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Without a listener the click does nothing.
		if (this.dialog.listener != null) {
			// Get selected date range and applies it to application
			DateRangePair dateRange = new DateRangePair(
					DateRangeDialogFragment.getDate(this.dialog.startDatePicker), 
					DateRangeDialogFragment.getDate(this.dialog.endDatePicker));
			// A valid range starts on or before its end and ends no later than tomorrow. For
			// example, a start on the 5th and an end on the 3rd is rejected. The pickers allow
			// dates up to two days ahead, so that last day is caught here.
			if (!(dateRange.start.isAfter(dateRange.end)
					|| dateRange.end.isAfter(new LocalDate().plusDays(1)))) {
				// Valid
				this.dialog.listener.onDateRangeSelected(
						DatePeriodOption.create(
								DateRangePreset.CUSTOM, dateRange, this.dialog.getActivity()));
			} else {
				// Invalid
				this.dialog.listener.onInvalidDateRange();
			}
		}
	}
}
