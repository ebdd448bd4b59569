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
        AlertsBadgeView alertsBadgeView = owner;
        alertsBadgeView
                .activity.trackEvent("Action Bar", "Menu click", "Menu Alerts", false);
        Bundle bundle = new Bundle();
        // Sent as a parcelable list under "alerts_array", so the elements must be Parcelable.
        bundle.putParcelableArrayList("alerts_array", Lists.newArrayList(alertsBadgeView.alerts));
        // Request code 4 identifies this result when it comes back to the activity.
        alertsBadgeView.activity.startActivityForResult(
                new Intent(alertsBadgeView.activity, AlertsActivity.class).putExtras(bundle), 4);
    }
}
