/*
 * Turns an error broadcast into handling on the report screen. It reads the exception, account,
 * request path and visibility flag from the intent extras, then passes them to the error handler.
 * If the handler returns a title and the error is user visible, every refreshable is reset and the
 * title is shown as a toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.ads.publisher.activity.ReportActivity;

/** BroadcastReceiver that handles error broadcasts for a {@link ReportActivity}. */
public final class ReportErrorReceiver extends BroadcastReceiver {
    private ReportActivity activity;
    private ApiErrorHandler errorHandler;

    public ReportErrorReceiver(ReportActivity activity, ApiErrorHandler errorHandler) {
        this.activity = activity;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // getExtras returns null for an intent without extras, so senders must attach them for
        // this line to succeed.
        Throwable exception = (Throwable) extras.getSerializable("exception");
        // A missing flag defaults to true, so errors are shown unless the sender sets it to false.
        boolean showErrorToast = extras.getBoolean("is_user_visible", true);
        String accountName = extras.getString("account");
        String requestPath = extras.getString("path");
        String title =
                errorHandler.handleError(exception, accountName, requestPath, showErrorToast);
        if (title != null && showErrorToast) {
            for (VisibilityToggle refreshable : activity.refreshables) {
                refreshable.reset();
            }
            activity.showToast(title);
        }
    }
}
