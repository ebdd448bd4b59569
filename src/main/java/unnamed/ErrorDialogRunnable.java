package unnamed;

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
        // A null cancel listener attaches no cancel handling.
        GoogleApiAvailability.getInstance().getErrorDialog(activity, code, DrawerActivity.REQUEST_PLAY_SERVICES, null).show();
    }
}
