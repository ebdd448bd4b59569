package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.apps.ads.publisher.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.Graph;
import com.google.android.gms.people.People;
import com.google.android.gms.people.accountswitcherview.AccountSwitcherView;
import com.google.common.base.CaseFormat;
import com.google.common.base.Strings;

import java.util.ArrayList;

/**
 * Base activity that hosts the navigation drawer, account switcher and alerts icon. It owns the
 * People API client and handles the results of authorization, Play Services and account
 * resolution. Subclasses build their own views in initViews().
 */
public abstract class DrawerActivity extends AppCompatActivity
        implements ToolbarCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    // Request codes
    static final int REQUEST_PLAY_SERVICES = 0;
    /**
     * Public so that ApiErrorHandler can start the authorization activity with it.
     */
    public static final int REQUEST_AUTHORIZE = 1;
    private static final int REQUEST_RESOLVE_ACCOUNT_ERROR = 3;
    static final int REQUEST_ALERTS = 4;

    // View objects and other members
    private GoogleApiClient apiClient;
    public AccountSwitcherPresenter accountSwitcher;
    public NavigationDrawerController drawerNavigation;
    public AlertsBadgeView alertsMenu;
    private MultiLoaderCallbacks loaderHelper;

    // Model state
    public AppState appState;
    /**
     * Public because ApiErrorHandler reads and sets it while holding the lock on
     * DrawerActivity.class.
     */
    public boolean authorizationShowing;
    private boolean playServicesDialogShowing;
    private boolean resolvingAccountsError;

    private AppPreferences prefsHelper;

    /**
     * Initiate the activity, including setting up the handlers for the UI events and initializing
     * the API.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lifecycle
        super.onCreate(savedInstanceState);

        // Restore state
        appState = AppState.getInstance(this);
        // The three flags are restored so that a dialog or resolution still pending across
        // recreation is not started twice. onStart also skips refreshAccounts while either of two
        // of them is set.
        if (savedInstanceState != null) {
            // Restore background UI state
            authorizationShowing = savedInstanceState.getBoolean("showing_api_authorization", false);
            playServicesDialogShowing = savedInstanceState.getBoolean("showing_play_services_dialog", false);
            resolvingAccountsError = savedInstanceState.getBoolean("resolving_accounts_error", false);

            // Restore current activity state
            // Each key must match the one written in onSaveInstanceState. When a key is missing,
            // the field keeps its current value.
            appState.contentType = ReportType.parse(
                    savedInstanceState.getString("content_type", appState.contentType.name()));
            appState.displayType = DisplayType.parse(
                    savedInstanceState.getString("display_type", appState.displayType.name()));
            appState.setUnit(savedInstanceState.getString("unit_id", appState.unitId),
                    savedInstanceState.getString("unit_name", appState.unitName));
            appState.detailFragmentShowing =
                    savedInstanceState.getBoolean("is_detail_showing", appState.detailFragmentShowing);
            appState.pageSelected = savedInstanceState.getInt("page_selected", appState.pageSelected);
        }

        // Initialize UI
        setContentView(R.layout.main_drawer_view);
        // Runs right after setContentView and before the shared drawer, switcher and alerts set-up
        // below.
        initViews();

        // Sync the state of the widgets.
        BaseWidgetProvider.updateComponentStates(getApplicationContext());
        prefsHelper = new AppPreferences(getApplicationContext());

        // Unregistered in onDestroy.
        prefsHelper.sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Set up the toolbar as the action bar
        Toolbar tb = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        tb.setNavigationOnClickListener(new NavigationClickListener(this));
        ActionBar ab = getDelegate().getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // The title uses the content type already restored from saved state above.
            ab.setTitle(ReportPageInfo.forReport(appState.contentType).titleRes);
            ab.setSubtitle(appState.unitName);
        }

        // Initialize API
        People.PeopleOptions1p.Builder options = new People.PeopleOptions1p.Builder();
        options.clientApplicationId = 513;
        CommonUtils.checkArgumentWithMessage(options.clientApplicationId >= 0, "Must provide valid client application ID!");
        People.PeopleOptions1p clientOptions = new People.PeopleOptions1p(options);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(People.API, clientOptions)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Initialize drawer
        drawerNavigation = new NavigationDrawerController(this);
        // drawerLayout must be set before the switcher view is looked up inside it.
        drawerNavigation.drawerLayout =
                (DrawerLayout) drawerNavigation.activity.findViewById(R.id.drawer_layout);
        AccountSwitcherView switcherView =
                (AccountSwitcherView) drawerNavigation.drawerLayout.findViewById(R.id.account_switcher_view);
        drawerNavigation.drawerView = switcherView;
        drawerNavigation.navigationList = (ListView) drawerNavigation.activity.getLayoutInflater()
                .inflate(R.layout.navigation_view, switcherView, false);
        drawerNavigation.navigationList.setAdapter(new NavigationItemAdapter(drawerNavigation));
        drawerNavigation.navigationList.setOnItemClickListener(drawerNavigation.itemClickListener);
        // Place the navigation list inside the account switcher
        // The navigation list replaces any views already in the switcher's container.
        switcherView.setNavigation(drawerNavigation.navigationList);
        // Handle window insets on API 21 and above
        switcherView.setDrawer(drawerNavigation.drawerView);
        drawerNavigation.drawerToggle = new ActionBarDrawerToggle(drawerNavigation.activity,
                drawerNavigation.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // Replace the drawer listener
        DrawerStateListener drawerListener = new DrawerStateListener(drawerNavigation);
        // The previously stored listener is removed from the list before the new one is added and
        // stored. Because of this, running the set-up again leaves only one DrawerStateListener in
        // the list.
        if (drawerNavigation.drawerLayout.mListener != null) {
            DrawerLayout.DrawerListener previousListener = drawerNavigation.drawerLayout.mListener;
            if (previousListener != null && drawerNavigation.drawerLayout.mListeners != null) {
                drawerNavigation.drawerLayout.mListeners.remove(previousListener);
            }
        }
        if (drawerListener != null) {
            if (drawerNavigation.drawerLayout.mListeners == null) {
                drawerNavigation.drawerLayout.mListeners = new ArrayList<>();
            }
            drawerNavigation.drawerLayout.mListeners.add(drawerListener);
        }
        drawerNavigation.drawerLayout.mListener = drawerListener;

        // Initialize account switcher
        accountSwitcher = new AccountSwitcherPresenter(this, apiClient, People.GraphApi);
        // The API client must be set on the switcher view before the avatar loaders are built from
        // it.
        accountSwitcher.switcherView =
                (AccountSwitcherView) accountSwitcher.activity.findViewById(R.id.account_switcher_view);
        accountSwitcher.switcherView.setClient(accountSwitcher.apiClient);
        accountSwitcher.switcherView.syncSettingsListener = accountSwitcher;
        accountSwitcher.switcherView.addAccountListener = accountSwitcher;
        accountSwitcher.switcherView.accountSelectionListener = accountSwitcher;

        // Initialize alerts
        alertsMenu = new AlertsBadgeView(this);
        // Inflated without a parent. onCreateOptionsMenu later attaches rootView as the action
        // view of the notifications item.
        alertsMenu.rootView = alertsMenu.activity.getLayoutInflater().inflate(R.layout.alerts_icon_view, null);
        alertsMenu.rootView.setOnClickListener(new AlertsMenuClickListener(alertsMenu));
        alertsMenu.listView = alertsMenu.rootView.findViewById(R.id.bell_notification);
        alertsMenu.emptyView = alertsMenu.rootView.findViewById(R.id.empty_bell_notification);
        alertsMenu.countBadge = (TextView) alertsMenu.rootView.findViewById(R.id.bell_notification_count);

        // Must exist before handleViewIntent, onStart and any later load call, because they all
        // use loaderHelper.
        loaderHelper = new MultiLoaderCallbacks(getLoaderManager(), this,
                new PublisherIdCallback(this), new AlertsCallback(this), prefsHelper);

        // Applied after state restoration, so the content type from a VIEW intent overrides the
        // saved one.
        handleViewIntent(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save background UI state.
        outState.putBoolean("showing_api_authorization", authorizationShowing);
        outState.putBoolean("showing_play_services_dialog", playServicesDialogShowing);
        outState.putBoolean("resolving_accounts_error", resolvingAccountsError);
        // Save current activity state.
        outState.putString("content_type", appState.contentType.name());
        outState.putString("display_type", appState.displayType.name());
        outState.putString("unit_id", appState.unitId);
        outState.putString("unit_name", appState.unitName);
        outState.putBoolean("is_detail_showing", appState.detailFragmentShowing);
        outState.putInt("page_selected", appState.pageSelected);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleViewIntent(intent);
        reloadAccount();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check GMS connection
        if(!resolvingAccountsError && !playServicesDialogShowing) {
            accountSwitcher.refreshAccounts();
        }
        // Not forced, so initLoader reuses an existing loader with id 200.
        loadAlerts(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerNavigation.syncDrawerState();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerNavigation.drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerNavigation.drawerToggle.upIndicator = drawerNavigation.drawerToggle.getThemeUpIndicator();
        drawerNavigation.drawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_base, menu);
        MenuItem notifications = menu.findItem(R.id.menu_notifications);
        notifications.setActionView(alertsMenu.rootView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionBarItemSelected = true;
        // The home button toggles the drawer
        boolean toggleHandled;
        // The home button toggles the drawer only while the drawer indicator is enabled. Otherwise
        // the item falls through to the checks below.
        if (item != null && item.getItemId() == android.R.id.home
                && drawerNavigation.drawerToggle.drawerIndicatorEnabled) {
            drawerNavigation.drawerToggle.toggle();
            toggleHandled = true;
        } else {
            toggleHandled = false;
        }
        if (toggleHandled) {
            actionBarItemSelected = true;
        } else {
            if (item.getItemId() == R.id.menu_refresh) {
                trackEvent("Action Bar", "Menu click", "Menu Refresh", false);
                // A forced refresh reloads the subclass content and restarts the alerts loader. It
                // also fetches the publisher ID if that is still unknown.
                onDataRefreshRequested(true);
                loadAlerts(true);
                loadAccountMetadata();
            } else if (item.getItemId() == R.id.menu_notifications) {
                // Noop
            } else {
                actionBarItemSelected = super.onOptionsItemSelected(item);
            }
        }
        return actionBarItemSelected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_AUTHORIZE:
                // Cleared whatever the result, so that the next auth error can start authorization
                // again.
                authorizationShowing = false;
                if (resultCode == Activity.RESULT_OK) {
                    refreshContent(false);
                    // Refresh the content we are showing.
                    onDataRefreshRequested(false);
                }
                break;
            case REQUEST_RESOLVE_ACCOUNT_ERROR:
                // Account error resolution finished.
                resolvingAccountsError = false;
                // If the resolution was accepted, try to get the accounts again.
                if (resultCode == Activity.RESULT_OK) {
                    accountSwitcher.refreshAccounts();
                }
                break;
            case REQUEST_PLAY_SERVICES:
                playServicesDialogShowing = false;
                // SUCCESS means Play Services is now usable.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                    // Gracefully try to reconnect and load the first account
                    reloadAccount();
                } else {
                    // The user tried to install Google Play Services, but it didn't work
                    showToast(getString(R.string.error_no_google_play_services));
                }
                break;
            case REQUEST_ALERTS:
                loadAlerts(true);
                break;
        }
    }

    /**
     * Initiate the view elements of the application.
     *
     * Views extending this class must implement this to set up views unique to themselves.
     */
    protected abstract void initViews();


    // Interfaces
    /*
     * Implementation of {@link GoogleApiClient.ConnectionCallbacks}.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        // Nothing is loaded until the presenter exists. Plus pages are excluded from the owners.
        if (accountSwitcher != null) {
            // Load the owners of the accounts on the device.
            Graph.LoadOwnersOptions ownersOptions = new Graph.LoadOwnersOptions();
            ownersOptions.includePlusPages = false;
            accountSwitcher.peopleGraph.loadOwners(accountSwitcher.apiClient, ownersOptions)
                    .setResultCallback(new AccountsLoadedHandler(accountSwitcher));
        }
    }

    /*
     * Implementation of {@link GoogleApiClient.ConnectionCallbacks}.
     */
    @Override
    public final void onConnectionSuspended(int i) {
        // NOOP
        getClass().getName();
        new StringBuilder(63).append("Google Play Services PeopleAPI connection suspended ").append(i);
    }

    /*
     * Implementation of {@link GoogleApiClient.OnConnectionFailedListener}.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        String className = getClass().getName();
        String connectionResultStr = String.valueOf(connectionResult);
        Log.w(className,
                new StringBuilder(49 + connectionResultStr.length()).append("Google Play Services PeopleAPI connection failed ").append(connectionResultStr).toString());
        // Only one resolution runs at a time. The flag is cleared in onActivityResult for
        // REQUEST_RESOLVE_ACCOUNT_ERROR.
        if (!resolvingAccountsError) {
            // Try to resolve the connection failure in case we can.
            if (connectionResult.hasResolution()) {
                try {
                    resolvingAccountsError = true;
                    // This will always be true since we had already checked above
                    if (connectionResult.hasResolution()) {
                        startIntentSenderForResult(connectionResult.getResolution().getIntentSender(),
                                REQUEST_RESOLVE_ACCOUNT_ERROR, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent could not be sent, the client simply reconnects.
                    resolvingAccountsError = false;
                    apiClient.connect();
                }
            } else {
                // Show the Google Play Services error dialog
                showPlayServicesError(connectionResult.getErrorCode());
            }
        }
    }

    /**
     * Callback for the onStop call of the Activity class.
     */
    @Override
    public void onStop() {
        super.onStop();

        // This deletes old content from our ContentProvider.
        getContentResolver().delete(PublisherUris.wipeStaleDataUri(), null, null);
        EasyTracker.getInstance().activityStop(this);
        // Disconnect the account switcher
        // Disconnects only a client that is connected or connecting.
        if (accountSwitcher.apiClient != null
                && (accountSwitcher.apiClient.isConnected()
                        || accountSwitcher.apiClient.isConnecting())) {
            accountSwitcher.apiClient.disconnect();
        }
        if (accountSwitcher.switcherView.ownersLoader != null) {
            accountSwitcher.switcherView.ownersLoader.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prefsHelper.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the auto-refresh interval key triggers a refresh. Other keys are ignored.
        if (getString(R.string.settings_real_auto_refresh_interval_key).equals(key)) {
            onDataRefreshRequested(false);
        }
    }

    /*
     * Runnables
     */

    /**
     * Show dialog about Play Services error. It's async now.
     */
    public final void showPlayServicesError(int errorCode) {
        // The flag allows one dialog at a time. It is cleared when the REQUEST_PLAY_SERVICES
        // result arrives.
        synchronized (DrawerActivity.class) {
            if (!playServicesDialogShowing) {
                playServicesDialogShowing = true;
                // Posted with runOnUiThread, so this may be called from any thread.
                runOnUiThread(new ErrorDialogRunnable(this, errorCode));
            }
        }
    }

    // Selection methods

    /**
     * Loads account-specific information. It is not valid unless the selected account is known.
     */
    public final void selectAccount(String accountName) {
        getClass().getName();

        drawerNavigation.closeDrawer();
        // Show the account in the account switcher.
        // A null name leaves the switcher's display as it is, but the selection below is still
        // cleared.
        if (accountName != null) {
            accountSwitcher.switcherView.selectAccount(accountSwitcher.accountsByName.get(accountName), false);
        }
        // True when the name differs from the stored selection, including a change between null
        // and non-null. For example, null to null gives false and nothing reloads, while "a" to
        // null gives true.
        boolean accountChanged = accountName != null && !accountName.equals(AppState.selectedAccount) ||
                accountName == null && AppState.selectedAccount != null;
        if (accountChanged) {
            AppState.selectedAccount = accountName;
            // The selection is persisted, and old account data is cleared before the content
            // reloads for the new account.
            appState.preferences.sharedPreferences.edit().putString("selectedAccount", accountName).apply();
            AppState.resetAccount();
            refreshAlertsIcon();
            refreshContent(true);
            BaseWidgetProvider.updateAllWidgets(this, false);
        }
        // Runs even when the account is unchanged.
        refreshNavigation();
    }

    // Analytics

    /**
     * Tracks an event, optionally qualifying the label with the current report.
     */
    public final void trackEvent(String category, String action, String label, boolean appendPageContext) {
        ReportPageInfo pageInfo = ReportPageInfo.forReport(appState.contentType);
        if (appendPageContext) {
            // Uses "Unknown" when the content type has no page info.
            label = CommonUtils.joinWithParens(label, pageInfo == null ? "Unknown" : pageInfo.camelName);
        }
        EasyTracker.getTracker().sendEvent(category, action, label, 0L);
    }


    // Private methods

    private final void handleViewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            // Every slash is stripped and the name converted to upper underscore, so
            // "/some_report" becomes "SOME_REPORT". A parse failure is logged and OVERVIEW is
            // kept. Non-VIEW intents leave the state untouched.
            String path = uri.getPath();
            ReportType selectedContentType = ReportType.OVERVIEW;
            if (!Strings.isNullOrEmpty(path)) {
                path = path.replace("/", "");
                try {
                    selectedContentType = ReportType.parse(CaseFormat.LOWER_UNDERSCORE.to(
                            CaseFormat.UPPER_UNDERSCORE, path));
                } catch (Exception e) {
                    Log.e(getClass().getName(), "Malformed intent", e);
                }
            }
            appState.selectContentType(selectedContentType);
            appState.pageSelected = 0;
        }
    }

    public final void reloadAccount() {
        // isAccountAvailable may itself clear the selection or show a Play Services dialog.
        if (isAccountAvailable(AppState.selectedAccount)) {
            refreshContent(false);
            refreshNavigation();
        } else {
            showToast(getString(R.string.error_no_account));
        }
    }

    /**
     * Refresh alerts and content.
     * @param forceRefresh Change request type
     */
    private final void refreshContent(boolean forceRefresh) {
        // There is no way to get alerts or data without a selected account.
        if (AppState.selectedAccount != null) {
            loadAccountMetadata();
            loadAlerts(forceRefresh);
        }
    }

    /**
     * Update the displayed date range (non selected account specific information)
     */
    private final void refreshNavigation() {
        drawerNavigation.closeDrawer();
        onPeriodReset();
    }

    private final void loadAccountMetadata() {
        // If we don't know the publisher ID for this account yet, we need to get it now.
        if (AppState.publisherId == null) {
            Uri uri = PublisherUris.refreshedUri(true, loaderHelper.preferences.isAutoRefreshEnabled(),
                    loaderHelper.preferences.getAutoRefreshIntervalMillis(), PublisherUris.accountMetadataUri(AppState.selectedAccount));
            Bundle bundle = new Bundle();
            bundle.putParcelable("loader_uri", uri);
            loaderHelper.loaderManager.restartLoader(300, bundle, loaderHelper);
        }
    }

    /**
     * Loads the alerts; a forced refresh restarts the loader.
     */
    private final void loadAlerts(boolean forceRefresh) {
        Uri uri = PublisherUris.refreshedUri(forceRefresh, loaderHelper.preferences.isAutoRefreshEnabled(),
                loaderHelper.preferences.getAutoRefreshIntervalMillis(), PublisherUris.alertsUri(AppState.selectedAccount));
        Bundle bundle = new Bundle();
        bundle.putParcelable("loader_uri", uri);
        // restartLoader discards the loader's existing data, while initLoader reuses it when
        // present.
        if (forceRefresh) {
            loaderHelper.loaderManager.restartLoader(200, bundle, loaderHelper);
        } else {
            loaderHelper.loaderManager.initLoader(200, bundle, loaderHelper);
        }
    }

    /**
     * Clears the alerts shown in the menu.
     */
    public final void refreshAlertsIcon() {
        if (alertsMenu != null) {
            alertsMenu.setAlerts(null);
        }
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Check if the received account is valid. To be valid, the account must be set, must be
     * available on the device, and Google Play Services must be installed.
     *
     * @return true if the account specified is valid.
     */
    private final boolean isAccountAvailable(String accountName) {
        boolean accountAvailable = false;
        try {
            // A missing account clears the selection. After any of the exceptions below, false is
            // returned and the selection is left as it was.
            if (accountName != null && LogUtils.findAccount(this, accountName) != null) {
                accountAvailable = true;
            } else {
                selectAccount(null);
            }
        } catch (RemoteException e) {
            Log.e(getClass().getName(), "Could not retrieve account data", e);
        } catch (GooglePlayServicesNotAvailableException e) {
            showToast(getString(R.string.error_no_google_play_services));
            Log.e(getClass().getName(), "Could not retrieve account data", e);
            // Recoverable error showing dialog
        } catch (GooglePlayServicesRepairableException e) {
            showPlayServicesError(e.getConnectionStatusCode());
        }
        return accountAvailable;
    }
}
