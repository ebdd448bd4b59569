/*
 * Builds a chooser dialog for picking an account, wired to the hosting activity's account
 * switcher. The dialog cannot be cancelled. On creation it takes its client and listeners from the
 * switcher and is filled with the accounts the switcher currently knows. It is then stored on the
 * switcher so later account loads can refresh it. On dismissal the switcher's reference is
 * cleared, and a toast reports an error if no account ended up selected.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.apps.ads.publisher.R;
import com.google.android.gms.people.model.Owner;
import com.google.common.collect.Lists;

import java.util.List;

public class AccountChooserFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast assumes the fragment is attached to a DrawerActivity; any other host throws
        // ClassCastException.
        DrawerActivity drawerActivity = (DrawerActivity) getActivity();
        AccountChooserDialog dialog = new AccountChooserDialog(drawerActivity, 0);
        dialog.setTitle(R.string.choose_account);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.client = drawerActivity.accountSwitcher.apiClient;
        dialog.syncSettingsListener = drawerActivity.accountSwitcher;
        dialog.accountSelectionListener = drawerActivity.accountSwitcher;
        dialog.addAccountListener = drawerActivity.accountSwitcher;
        // The first account in the map's iteration order is preselected; an empty map preselects
        // nothing.
        List accountsList = Lists.newArrayList(drawerActivity.accountSwitcher.accountsByName.values());
        dialog.setAccounts(accountsList,
                !accountsList.isEmpty() ? (Owner) accountsList.get(0) : null);
        drawerActivity.accountSwitcher.dialog = dialog;
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DrawerActivity drawerActivity = (DrawerActivity) getActivity();
        // getActivity returns null once the fragment is detached, so both the switcher reset and
        // the toast are skipped then.
        if (drawerActivity != null) {
            drawerActivity.accountSwitcher.dialog = null;
            AppState.getInstance(drawerActivity);
            if (AppState.selectedAccount == null) {
                drawerActivity.showToast(getResources().getString(R.string.error_no_account));
            }
        }
        super.onDismiss(dialogInterface);
    }
}
