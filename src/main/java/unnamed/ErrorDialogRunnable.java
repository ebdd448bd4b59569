package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Final class to show an error dialog, only exists to help with activity scoping.
 */
final class ErrorDialogRunnable implements Runnable {

    private DrawerActivity activity;
    private int code;

    ErrorDialogRunnable(DrawerActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        int errorCode = code;
        Activity activity = (Activity)this.activity;
        // The request code 0 equals DrawerActivity.REQUEST_PLAY_SERVICES. A null cancel listener
        // attaches no cancel handling.
        GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, 0, (DialogInterface.OnCancelListener) null).show();
    }
}
