package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Holds the views of the Alerts action menu item and updates the list state and the unread
 * count badge from the current alerts.
 */
public final class AlertsBadgeView {
    public DrawerActivity activity;
    public List<SelectionState> alerts;
    public View rootView;
    public View listView;
    public View emptyView;
    public TextView countBadge;

    public AlertsBadgeView(DrawerActivity activity) {
        this.activity = activity;
        alerts = ImmutableList.of();
    }

    public final void setAlerts(List<SelectionState> newAlerts) {
        // A null argument falls back to ImmutableList.of(), the same as the constructor.
        alerts = newAlerts == null ? ImmutableList.of() : newAlerts;
        int unread = 0;
        for (SelectionState item : alerts) {
            // Unselected alerts count as unread.
            if (!item.selected) {
                unread++;
            }
        }
        this.activity.getResources();
        // The badge shows at most 99.
        unread = Math.min(99, unread);

        // Exactly one of the list and empty views is visible, depending on whether the list is
        // empty.
        boolean empty = alerts.size() == 0;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);

        // With no unread alerts the badge is hidden. With 150 unread it shows "99".
        boolean showBadge = unread != 0;
        countBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        countBadge.setText(Integer.toString(unread));
    }
}
