package unnamed;

/**
 *  Interface for date picker dialogs to communicate back with their host.
 */
public interface DatePeriodListener {
	void onDateRangeSelected(DatePeriodOption selectedDatePeriod);
	void onInvalidDateRange();
	/**
	 * Shown and dismissed bracket each dialog; dismissed follows both OK and cancel.
	 */
	void onCustomPeriodShown();
	void onCustomPeriodDismissed();
}
