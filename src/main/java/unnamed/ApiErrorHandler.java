package unnamed;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.apps.ads.publisher.R;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;

/**
 * Centralizes error handling.
 */
public class ApiErrorHandler {

    private DrawerActivity activity;
    /**
     * Fallback for a 403 with no error details or with a first reason missing from the table
     * below. The first element is a log format that takes the account, and the second is the string
     * resource shown to the user.
     */
    private static Pair<String,Integer> defaultError = Pair.create("Unknown 403 error (%s)", R.string.error_other);
    /**
     * Maps the reason of the first reported error to a log format and a user-facing string
     * resource. Only 403 responses consult it, and several reasons share the generic error_other
     * message.
     */
    private static ImmutableMap<String, Pair<String,Integer>> errorMessages =
            new ImmutableMap.Builder<String, Pair<String,Integer>>()
        .put("internalError", Pair.create("Internal error (%s)", R.string.error_other))
        .put("invalid", Pair.create("Internal error (%s)", R.string.error_other))
        .put("backendError", Pair.create("Internal error (%s)", R.string.error_other))
        .put("rateLimitExceeded", Pair.create("Usage limit (%s)", R.string.error_other))
        .put("servingLimitExceeded", Pair.create("Usage limit (%s)", R.string.error_other))
        .put("accountPendingReview", Pair.create("Account pending review (%s)", R.string.error_account_pending_review))
        .put("disapprovedAccount", Pair.create("Disapproved account (%s)", R.string.error_account_disapproved))
        .put("noAdSenseAccount", Pair.create("No AdSense account (%s)", R.string.error_no_adsense))
        .build();
    private static String TAG = ApiErrorHandler.class.getSimpleName();

    /**
     * @param activity Application activity
     */
    public ApiErrorHandler(DrawerActivity activity) {
        this.activity = activity;
    }

    // Every Throwable is caught here, so this method does not throw.
    /**
     *
     * @param throwable The error to be handled.
     * @param account The account the failed request was made for
     * @param description The description the error is reported under
     * @param showErrors Whether dialogs or activities may be shown to resolve the error
     * @return The message to show to the user, or null
     */
    public final String handleError(Throwable throwable, String account, String description, boolean showErrors) {
        String errorString = null;

        try {
            // Rethrowing lets the catch clauses below dispatch on type. IOException and Throwable
            // come late so that the narrower handlers above them take precedence.
            throw throwable;
        } catch (GoogleJsonResponseException e) {
            if (HttpStatusCodes.STATUS_CODE_UNAUTHORIZED == e.getStatusCode()) {
                Log.e(TAG, "Not authorized " + account, e);
                errorString = getErrorString(R.string.error_not_authorized);
            } else if (HttpStatusCodes.STATUS_CODE_FORBIDDEN == e.getStatusCode()) {
                if (e.getDetails() != null && e.getDetails().getErrors() != null && !e.getDetails().getErrors().isEmpty()) {
                    // Only the first error's reason is looked up.
                    Pair<String, Integer> error = errorMessages.get(e.getDetails().getErrors().get(0).getReason());
                    if (error == null) {
                        error = defaultError;
                    }
                    Log.e(TAG, String.format(error.first, account), e);
                    errorString = getErrorString(error.second);
                }
                else {
                    Log.e(TAG, String.format(defaultError.first, account), e);
                    errorString = getErrorString(defaultError.second);
                }
            } else {
                Log.e(TAG, "Failed to perform RPC " + account, e);
                errorString = getErrorString(R.string.error_other);
            }
            // Every ApiException is reported to analytics, whatever its status code.
            reportException(throwable, description);
        } catch (HttpResponseException e) {
            Log.e(TAG, "Failed to perform RPC " + account, e);
            reportException(throwable, description);
            errorString = getErrorString(R.string.error_other);
        }
        catch(GooglePlayServicesAvailabilityIOException playE) {
            Log.e(TAG, "Google Play Services not available", playE);
            // user fixable error, log it to Analytics
            reportException(throwable, description);
            // Play Services and user-recoverable auth failures leave errorString null, so the
            // caller shows no message. Any UI for them appears only when showErrors is true.
            if(showErrors) {
                activity.showPlayServicesError(playE.getConnectionStatusCode());
            }
        }
        catch(UserRecoverableAuthIOException userAuthE) {
            Log.w(TAG, "UserRecoverableAuthIOException", userAuthE);
            if (showErrors) {
                Intent intent = userAuthE.getIntent();
                // Synchronized so that only one authorization activity is started.
                synchronized (DrawerActivity.class) {
                    // authorizationShowing is cleared in DrawerActivity.onActivityResult for
                    // REQUEST_AUTHORIZE. Until then, further auth errors start nothing. The same
                    // class lock guards playServicesDialogShowing in showPlayServicesError.
                    if (!activity.authorizationShowing) {
                        activity.authorizationShowing = true;
                        activity.startActivityForResult(intent, DrawerActivity.REQUEST_AUTHORIZE);
                    }
                }
            }
        }
        catch(GoogleAuthIOException authFailureE) {
            Log.e(TAG, "Failed to perform authorization " + account, authFailureE);
            reportException(throwable, description);
            errorString = getErrorString(R.string.error_other);
        }
        // A data level IOException
        catch (IOException e) {
            String error = String.valueOf(e);
            // The capacity of 14 is the length of "IO Exception: ".
            Log.e(TAG, new StringBuilder(14 + error.length()).append("IO Exception: ").append(error).toString(), e);
            reportException(throwable, description);
            errorString = getErrorString(R.string.error_no_connection);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "Unsupported operation " + description, e);
            reportException(throwable, description);
            errorString = getErrorString(R.string.error_operation_not_supported);
        } catch (Throwable e) {
            Log.e(TAG, "Unknown error", e);
        }
        return errorString;
    }

    private void reportException(Throwable t, String description) {
        EasyTracker.getInstance().setContext(activity);
        EasyTracker.getTracker().sendException(description, t, false);
    }

    private String getErrorString(int resourceId) {
        return activity.getString(resourceId);
    }
}
