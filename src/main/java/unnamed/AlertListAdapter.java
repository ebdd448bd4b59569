/*
 * Renders each alert as a row showing its message and an icon chosen by severity. A severe alert
 * gets a red error icon, a warning gets a yellow warning icon, and anything else gets a blue-grey
 * info icon. Each icon carries a matching content description. Rows come from the ArrayAdapter's
 * own list of SelectionState items.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.ads.publisher.R;

import java.util.Locale;

/**
 * {@link ArrayAdapter} that takes a list of {@link SelectionState} to back the list
 * that shows the alert messages to the user.
 */
public final class AlertListAdapter extends ArrayAdapter<SelectionState> {
    private LayoutInflater inflater;

    /**
     * @param context The current context.
     * @param layoutId Ignored; items use their own layout.
     */
    public AlertListAdapter(Context context, int layoutId) {
        // simple_list_item_1 only satisfies the superclass; getView inflates its own row layout
        // instead.
        super(context, android.R.layout.simple_list_item_1);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SelectionState alert = getItem(position);
        // convertView is ignored, so each call inflates a new row.
        View view = inflater.inflate(R.layout.alerts_list_item_view, parent, false);

        ((TextView) (view.findViewById(R.id.alert_list_item_text)))
                .setText(alert.target.message);

        ImageView icon = (ImageView) (view.findViewById(R.id.alert_list_item_icon));
        String severity = alert.target.severity;
        // A null severity stays null; the literal equals checks then return false, so it falls to
        // the info branch.
        if (severity != null) {
            severity = severity.toUpperCase(Locale.ENGLISH);
        }

        int iconId;
        if ("SEVERE".equals(severity)) {
            // SRC_IN tints only the icon's opaque pixels with the severity color.
            icon.setColorFilter(getContext().getResources().getColor(R.color.quantum_googred500),
                    PorterDuff.Mode.SRC_IN);
            icon.setContentDescription(getContext().getString(R.string.error_notification));
            iconId = R.drawable.quantum_ic_error_white_24;
        } else if ("WARNING".equals(severity)) {
            icon.setColorFilter(getContext().getResources().getColor(R.color.quantum_googyellow500),
                    PorterDuff.Mode.SRC_IN);
            icon.setContentDescription(getContext().getString(R.string.warning_notification));
            iconId = R.drawable.quantum_ic_warning_white_24;
        } else {
            icon.setColorFilter(getContext().getResources().getColor(R.color.quantum_bluegrey500),
                    PorterDuff.Mode.SRC_IN);
            icon.setContentDescription(getContext().getString(R.string.info_notification));
            iconId = R.drawable.quantum_ic_info_outline_white_24;
        }
        icon.setImageResource(iconId);

        return view;
    }
}
