/*
 * Opens the alerts screen when the alerts menu view is clicked. It first records a menu-click
 * event through the activity. It passes the current alerts in the intent as a parcelable list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.ads.publisher.activity.AlertsActivity;
import com.google.common.collect.Lists;

final class AlertsMenuClickListener implements View.OnClickListener {
    private AlertsBadgeView owner;

    AlertsMenuClickListener(AlertsBadgeView alertsBadgeView) {
        this.owner = alertsBadgeView;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.trackEvent("Action Bar", "Menu click", "Menu Alerts", false);
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList requires one and owner.alerts
        // may be an immutable list.
        bundle.putParcelableArrayList("alerts_array", Lists.newArrayList(owner.alerts));
        // REQUEST_ALERTS identifies this result when it comes back to the activity.
        owner.activity.startActivityForResult(
                new Intent(owner.activity, AlertsActivity.class).putExtras(bundle),
                DrawerActivity.REQUEST_ALERTS);
    }
}
