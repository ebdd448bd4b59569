package unnamed;

/**
 * Receives notifications from the bottom toolbar.
 */
public interface ToolbarCallback {
	void onPeriodReset();
	/**
	 * Every caller in these files passes false.
	 */
	void onDataRefreshRequested(boolean userAction);
}
