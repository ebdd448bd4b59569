/*
 * Hands a loaded alert list to the activity's alerts badge view; a null value clears the shown
 * alerts instead.
 */
package unnamed;

import java.util.List;

/**
 * Callback forwarding the loaded alerts to the activity.
 */
final class AlertsCallback implements LoadListener {

    private DrawerActivity activity;

    AlertsCallback(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        List alertItems = (List) value;
        if (alertItems != null) {
            activity.alertsMenu.setAlerts(alertItems);
        } else {
            // Ends in setAlerts(null), but only if the activity's alerts view exists.
            activity.refreshAlertsIcon();
        }
    }
}
