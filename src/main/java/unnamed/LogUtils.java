package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Developer-oriented logging helpers, see {@link #setLoggingEnabled(boolean)}. Also holds a
 * description with its timestamps.
 */
public class LogUtils {
    /**
     * Off by default. While false, the *IfEnabled methods return 0 without formatting anything.
     */
    public static boolean loggingEnabled = false;

    /**
     * Fixed at construction. RequestParams.buildParams sends these as z and qt.
     */
    public final long timestamp;
    public final long startTime;
    public String source;
    public String description = null;

    /**
     * Finds the account with the given name, from the list of Google accounts registered with the
     * device.
     *
     * @param context used to get a handle to the AccountManager.
     * @param accountName the name of the account to find.
     * @return the desired account, or null if no such account is found.
     */
    public static Account findAccount(final Context context, final String accountName)
            throws RemoteException, GooglePlayServicesNotAvailableException,
            GooglePlayServicesRepairableException {
        // Only accounts of type com.google are searched, and the first matching name wins. A null
        // accountName never matches because equals is called on the account's name.
        for (final Account account : GoogleAuthUtil.getAccounts(context, "com.google")) {
            if (account.name != null && account.name.equals(accountName)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Sets whether the API does low level logging.
     *
     * @param enabled whether to enable logging.
     */
    public static void setLoggingEnabled(final boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * Queries whether the API does low level logging.
     *
     * @return true if API logging is turned on.
     */
    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /** Formats the message but does not log it; always returns 0. */
    public static int logVerbose(String message) {
        formatLogMessage(message);
        return 0;
    }

    /**
     * Calls {@link #logVerbose(String)} if logging is turned on.
     *
     * @param message A non-emtpy log message.
     */
    public static int logVerboseIfEnabled(String message) {
        return !loggingEnabled ? 0 : logVerbose(message);
    }

    // E: Error
    /**
     * Log an error message to the console.
     *
     * @param message A non-emtpy log message.
     */
    public static int logError(String message) {
        // Always writes to the system log under tag GAV2, whatever loggingEnabled is, and returns
        // Log.e's result.
        return Log.e("GAV2", formatLogMessage(message));
    }

    /** Formats the message but does not log it; always returns 0. */
    public static int logDebug(String message) {
        formatLogMessage(message);
        return 0;
    }

    /**
     * Calls {@link #logDebug(String)} if logging is turned on.
     *
     * @param message A non-emtpy log message.
     */
    public static int logDebugIfEnabled(String message) {
        return !loggingEnabled ? 0 : logDebug(message);
    }

    /** Formats the message but does not log it; always returns 0. */
    public static int logInfo(String message) {
        formatLogMessage(message);
        return 0;
    }

    /**
     * Calls {@link #logInfo(String)} if logging is turned on.
     *
     * @param message A non-emtpy log message.
     */
    public static int logInfoIfEnabled(String message) {
        return !loggingEnabled ? 0 : logInfo(message);
    }

    // W: Warning
    public static int logWarning(String message) {
        // Unlike the verbose, debug and info methods, this writes to the system log under tag
        // GAV2, whatever loggingEnabled is.
        return Log.w("GAV2", formatLogMessage(message));
    }

    /**
     * Log a warning message to the console if and only if logging is turned on.
     *
     * @param message A non-emtpy log message.
     */
    public static int logWarningIfEnabled(String message) {
        return !loggingEnabled ? 0 : logWarning(message);
    }

    public static String formatLogMessage(final String message) {
        final StringBuilder result = new StringBuilder();
        // Prefixes the calling thread's toString, for example "Thread[main,5,main]: hello". A null
        // message appears as "null".
        result.append(Thread.currentThread().toString()).append(": ").append(message);

        return result.toString();
    }

    /**
     * Returns the description.
     *
     * @return the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description to the specified value.
     *
     * @param description the new description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sent as the z parameter by RequestParams.buildParams.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Zero or less means no start time, and buildParams then omits qt.
     */
    public long getStartTime() {
        return startTime;
    }

    public LogUtils(String description, long timestamp, long startTime) {
        this.description = description;
        this.timestamp = timestamp;
        this.startTime = startTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
