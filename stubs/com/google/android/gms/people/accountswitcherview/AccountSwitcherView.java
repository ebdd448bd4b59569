// Stand-in for Play Services' AccountSwitcherView (People), the navigation drawer's content: a
// header with the selected account; tapping it switches between the navigation view set with
// setNavigation and the account list (accounts with the selected one first, then an add-account
// and a sync-settings row). Each row tells the listener for its event; the account chooser dialog
// uses the same listeners.
package com.google.android.gms.people.accountswitcherview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.model.Owner;

import java.util.ArrayList;
import java.util.List;

public class AccountSwitcherView extends FrameLayout {

  /** Navigation modes: the navigation view, or the account list. */
  public static final int NAVIGATION_MODE_DEFAULT = 0;
  public static final int NAVIGATION_MODE_ACCOUNTS = 1;

  /** Told when an account is picked. */
  public interface AccountSelectionListener {

    void onAccountSelected(Owner account);
  }

  /** Told when adding an account is asked for. */
  public interface AddAccountListener {

    void onAddAccountRequested();
  }

  /** Told when the account sync settings are asked for. */
  public interface SyncSettingsListener {

    void onSyncSettingsRequested();
  }

  /** Told when an account row is tapped. */
  public AccountSelectionListener accountSelectionListener;
  /** Told when the add-account row is tapped. */
  public AddAccountListener addAccountListener;
  /** Told when the sync-settings row is tapped. */
  public SyncSettingsListener syncSettingsListener;
  /** Loads the owners into the rows on the main looper; {@link OwnersLoader#stop()} stops it. */
  public final OwnersLoader ownersLoader = new OwnersLoader();

  private final List<Owner> accounts = new ArrayList<Owner>();
  private Owner selected;
  private final TextView header;
  private final LinearLayout accountRows;
  private final FrameLayout navigationContainer;
  private final int padding;

  public AccountSwitcherView(Context context, AttributeSet attrs) {
    super(context, attrs);
    padding = (int) (16 * context.getResources().getDisplayMetrics().density);
    LinearLayout content = new LinearLayout(context);
    content.setOrientation(LinearLayout.VERTICAL);
    header = new TextView(context);
    header.setTypeface(Typeface.DEFAULT_BOLD);
    header.setPadding(padding, padding, padding, padding);
    header.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        setNavigationMode(accountRows.getVisibility() == VISIBLE
            ? NAVIGATION_MODE_DEFAULT : NAVIGATION_MODE_ACCOUNTS);
      }
    });
    accountRows = new LinearLayout(context);
    accountRows.setOrientation(LinearLayout.VERTICAL);
    navigationContainer = new FrameLayout(context);
    content.addView(header, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    content.addView(accountRows, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    content.addView(navigationContainer, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    addView(content, new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setNavigationMode(NAVIGATION_MODE_DEFAULT);
    ownersLoader.load();
  }

  /** Puts the navigation view below the header, in place of any earlier one. */
  public void setNavigation(View navigation) {
    navigationContainer.removeAllViews();
    navigationContainer.addView(navigation);
  }

  /**
   * The real view insets its header when the drawer fits system windows; no drawer here does, so
   * there is nothing to do.
   */
  public void setDrawer(View drawer) {}

  /** The real view loads avatars with the People client; this one shows names only. */
  public void setClient(GoogleApiClient client) {}

  /** Navigation mode: the default shows the navigation view, the accounts mode the account list. */
  public void setNavigationMode(int mode) {
    accountRows.setVisibility(mode == NAVIGATION_MODE_DEFAULT ? GONE : VISIBLE);
    navigationContainer.setVisibility(mode == NAVIGATION_MODE_DEFAULT ? VISIBLE : GONE);
  }

  /** Shows the given account as the selected one. */
  public void selectAccount(Owner account, boolean animate) {
    selected = account;
    ownersLoader.load();
  }

  /** Sets the accounts, the selected one (or null) and two recent ones (or null). */
  public void setAccounts(List accountList, Owner selectedAccount, Owner recent1,
      Owner recent2) {
    accounts.clear();
    accounts.addAll(accountList);
    selected = selectedAccount;
    ownersLoader.load();
  }

  private void showOwners() {
    header.setText(selected != null ? selected.getAccountName() : "Choose an account");
    accountRows.removeAllViews();
    List<Owner> ordered = new ArrayList<Owner>();
    if (selected != null) {
      ordered.add(selected);
    }
    for (Owner account : accounts) {
      if (account != selected) {
        ordered.add(account);
      }
    }
    for (final Owner account : ordered) {
      addRow(account.getAccountName(), new OnClickListener() {
        @Override
        public void onClick(View view) {
          accountSelectionListener.onAccountSelected(account);
        }
      });
    }
    addRow("Add account", new OnClickListener() {
      @Override
      public void onClick(View view) {
        addAccountListener.onAddAccountRequested();
      }
    });
    addRow("Sync settings", new OnClickListener() {
      @Override
      public void onClick(View view) {
        syncSettingsListener.onSyncSettingsRequested();
      }
    });
  }

  private void addRow(String text, OnClickListener listener) {
    TextView row = new TextView(getContext());
    row.setText(text);
    row.setPadding(padding, padding / 2, padding, padding / 2);
    row.setOnClickListener(listener);
    accountRows.addView(row);
  }

  /** Shows the owners in the header and the account list, posted to the main looper. */
  public final class OwnersLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable show = new Runnable() {
      @Override
      public void run() {
        showOwners();
      }
    };

    void load() {
      handler.removeCallbacks(show);
      handler.post(show);
    }

    /** Stops the loader: a pending update is dropped. */
    public void stop() {
      handler.removeCallbacks(show);
    }
  }
}
