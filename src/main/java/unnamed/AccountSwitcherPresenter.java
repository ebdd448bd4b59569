/*
 * Connects the account switcher view to the drawer activity. It reacts when the user picks an
 * account, asks to add one, or opens sync settings. It starts the API client connection when the
 * client is idle. It also holds state that other classes read and write: the name-to-owner map and
 * the chooser dialog currently showing.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.Graph;
import com.google.android.gms.people.accountswitcherview.AccountSwitcherView;
import com.google.android.gms.people.model.Owner;

import java.util.HashMap;
import java.util.Map;

public final class AccountSwitcherPresenter
      implements AccountSwitcherView.AccountSelectionListener,
      AccountSwitcherView.AddAccountListener, AccountSwitcherView.SyncSettingsListener {

    public final DrawerActivity activity;
    public final GoogleApiClient apiClient;
    public final Graph peopleGraph;
    private AppState appState;
    public AccountSwitcherView switcherView;

    public AccountSwitcherPresenter(final DrawerActivity aActivity,
            final GoogleApiClient aClient, final Graph aGraph) {
        this.activity = aActivity;
        this.appState = AppState.getInstance(this.activity);
        this.apiClient = aClient;
        this.peopleGraph = aGraph;
        // The map starts empty, and AccountsLoadedHandler replaces it wholesale with each loaded
        // result.
        this.accountsByName = new HashMap<String, Owner>();
    }

    public Map<String, Owner> accountsByName;
    /**
     * Set by AccountChooserFragment while its dialog exists and cleared on dismissal;
     * AccountsLoadedHandler uses it to decide between refreshing the dialog and opening a new
     * chooser.
     */
    public AccountChooserDialog dialog;

    @Override
    public final void onAccountSelected(Owner account) {
        getClass().getName();
        String accountString = String.valueOf(account);
        new StringBuilder(String.valueOf(accountString).length() + 20)
                .append("On account selected ").append(accountString);
        // switcherView must be assigned before any selection arrives, or this call throws
        // NullPointerException.
        switcherView.setNavigationMode(AccountSwitcherView.NAVIGATION_MODE_DEFAULT);
        // A null account is passed on as a null name rather than rejected.
        this.activity.selectAccount(account != null ? account.getAccountName() : null);
    }

    @Override
    public final void onAddAccountRequested() {
        // Opens the system screen for adding an account; nothing is returned to this presenter.
        this.activity.startActivity(new Intent("android.settings.ADD_ACCOUNT_SETTINGS"));
    }

    @Override
    public final void onSyncSettingsRequested() {
        this.activity.startActivity(new Intent("android.settings.SYNC_SETTINGS"));
    }

    public final void refreshAccounts() {
        // Does nothing when there is no controller or when it is connected or connecting.
        if (this.apiClient != null && !this.apiClient.isConnected()
                && !this.apiClient.isConnecting()) {
            this.apiClient.connect();
        }
    }
}
