/*
 * Adds the wrapped button's checked state to the accessibility events and node info reported for
 * the view, after the default delegate fills in the rest.
 */
package unnamed;

import android.support.design.widget.CheckableImageButton;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Delegate for {@link CheckableImageButton} that reports the button's checked state to
 * accessibility services.
 */
public final class CheckableImageButtonDelegate extends AccessibilityDelegate {
    private CheckableImageButton button;

    public CheckableImageButtonDelegate(CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View v, AccessibilityEvent event) {
        // The base method runs first so the default event fields are filled before the checked
        // flag is set.
        super.onInitializeAccessibilityEvent(v, event);
        event.setChecked(button.isChecked());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.a(true);
        info.a.setChecked(button.isChecked());
    }
}
