package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Menu item that opens an activity.
 */
public class ActionMenuItem implements MenuEntry {
    /**
     * Returned as the title string resource id.
     */
    private int id;

    private int iconResId;

    /**
     * Returned by getTitle. The constructor takes it as the content description.
     */
    private String label;
    public Class<? extends Activity> activityClass;
    /**
     * Returned by isChecked.
     */
    private boolean primary;
    private Context context;

    /*
     * MenuEntry implementation.
     */

    @Override
    public final int getTitleResId() {
        return id;
    }

    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public final String getTitle() {
        return label;
    }

    @Override
    public final boolean isChecked() {
        return primary;
    }

    // Starts the target activity, clearing any activities above it.
    @Override
    public void open() {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Arguments map in order onto getTitleResId, getIconResId, getTitle, the target activity,
     * isChecked and the context used to start it.
     */
    public ActionMenuItem(int menuItemStringResId, int menuItemIconResId,
            String contentDescription, Class<? extends Activity> activityClass,
            boolean isChecked, Context context) {
        this.id = menuItemStringResId;
        this.iconResId = menuItemIconResId;
        this.label = contentDescription;
        this.activityClass = activityClass;
        this.primary = isChecked;
        this.context = context;
    }
}
