/*
 * Holds a drawer menu entry's title, icon and checked state, all fixed at construction. When
 * opened, it launches the given activity class from the stored context. Only activityClass is
 * public, so other code can change it afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Menu item that opens an activity.
 */
public class ActionMenuItem implements MenuEntry {
    private int titleResId;

    private int iconResId;

    /**
     * Returned by getTitle; the constructor receives it under the name contentDescription.
     */
    private String title;
    public Class<? extends Activity> activityClass;
    private boolean checked;
    /**
     * Kept for the item's whole lifetime; open() starts the target activity from this context.
     */
    private Context context;

    /*
     * MenuEntry implementation.
     */

    @Override
    public final int getTitleResId() {
        return titleResId;
    }

    @Override
    public final int getIconResId() {
        return iconResId;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    // Starts the target activity, clearing any activities above it.
    @Override
    public void open() {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public ActionMenuItem(int menuItemStringResId, int menuItemIconResId,
            String contentDescription, Class<? extends Activity> activityClass,
            boolean isChecked, Context context) {
        this.titleResId = menuItemStringResId;
        this.iconResId = menuItemIconResId;
        this.title = contentDescription;
        this.activityClass = activityClass;
        this.checked = isChecked;
        this.context = context;
    }
}
