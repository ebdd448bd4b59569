package unnamed;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.google.api.services.adsense.model.Account;

import org.joda.time.LocalDate;

import java.util.Date;
import java.util.TimeZone;

/**
 * Callback that stores the publisher ID and the account creation date.
 */
final class PublisherIdCallback implements LoadListener {

    private DrawerActivity activity;

    PublisherIdCallback(DrawerActivity activity) {
        this.activity = activity;
    }

    /**
     * value is an Account, or null when the request failed. Both the publisher ID and the
     * creation date are stored in either case: a null result stores a null publisher ID and uses
     * EPOCH_START_DATE as the creation date.
     */
    @Override
    public final void accept(Object value) {
        LocalDate accountCreationDate = null;
        Account account = (Account) value;

        String publisherId;

        // If something goes wrong with the request to the API, account can be null.
        if (account != null) {
            publisherId = account.id;
            accountCreationDate = new LocalDate(account.creationTime);
        } else {
            publisherId = null;
        }

        // We do this even if the request failed.
        AppState.publisherId = publisherId;
        activity.appState.preferences.sharedPreferences.edit().putString("publisherId", publisherId).apply();

        int dayOfMonth;
        Date date;
        LocalDate startDate;
        AppPreferences prefs;

        // If we didn't manage to get the creation date, which could be due to an error, the
        // oldest the date range could be is the earliest Date.
        accountCreationDate = (accountCreationDate == null ? AppState.EPOCH_START_DATE : accountCreationDate);
        AppState.accountStartDate = accountCreationDate;
        prefs = activity.appState.preferences;
        if (accountCreationDate != null) {
            SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
            dayOfMonth = accountCreationDate.getDayOfMonth();
            Date accountStartDate;

            // We want to set the minimum start date to the day the account was created, not the
            // hours, minutes and seconds. To do this, we work with the Date object to preserve the
            // number of milliseconds since Jan 1 1970 and then just convert it to the right TZ afterwards.
            date = new Date(-1900 + accountCreationDate.getYear(), accountCreationDate.getMonthOfYear() - 1, dayOfMonth);
            startDate = LocalDate.fromDateFields(date);

            if (startDate.isBefore(accountCreationDate)) {
                // The local midnight lies before the account creation date, so we have to
                // advance the date until the dates equal.
                while (!startDate.equals(accountCreationDate)) {
                    // Shift time by 1 hour
                    date.setTime(date.getTime() + DateUtils.HOUR_IN_MILLIS);
                    startDate = LocalDate.fromDateFields(date);
                }

                // Step back until the date changes to the previous day.
                while (date.getDate() == dayOfMonth) {
                    date.setTime(date.getTime() - DateUtils.SECOND_IN_MILLIS);
                }

                // Adjust back 'into the same day'.
                date.setTime(date.getTime() + DateUtils.SECOND_IN_MILLIS);
                accountStartDate = date;
            } else if (startDate.equals(accountCreationDate)) {
                // Subtract the DST savings, unless that moves the date to another day.
                accountStartDate = new Date(date.getTime() - TimeZone.getDefault().getDSTSavings());
                if (accountStartDate.getDate() != dayOfMonth) {
                    accountStartDate = date;
                }
            } else {
                accountStartDate = date;
            }

            // Stored as milliseconds since the epoch.
            editor.putLong("accountCreationDate", accountStartDate.getTime()).apply();
        } else {
            prefs.sharedPreferences.edit().remove("accountCreationDate").apply();
        }

    }

}
