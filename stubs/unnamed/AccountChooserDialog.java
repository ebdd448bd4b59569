// Stand-in for Play Services' account chooser dialog (People): lists the account names, then an
// add-account row and a sync-settings row. Picking an account tells the selection listener, then
// dismisses the dialog.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.people.accountswitcherview.AccountSwitcherView;
import com.google.android.gms.people.model.Owner;

import java.util.ArrayList;
import java.util.List;

public class AccountChooserDialog extends Dialog {

  /** The People client. */
  public GoogleApiClient client;
  public AccountSwitcherView.AccountSelectionListener accountSelectionListener;
  public AccountSwitcherView.AddAccountListener addAccountListener;
  public AccountSwitcherView.SyncSettingsListener syncSettingsListener;

  private final List<Owner> accounts = new ArrayList<Owner>();
  private final ArrayAdapter<String> rows;
  private final ListView listView;

  public AccountChooserDialog(Context context, int theme) {
    super(context, theme);
    rows = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice);
    listView = new ListView(context);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    listView.setAdapter(rows);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < accounts.size()) {
          accountSelectionListener.onAccountSelected(accounts.get(position));
          dismiss();
        } else if (position == accounts.size()) {
          addAccountListener.onAddAccountRequested();
        } else {
          syncSettingsListener.onSyncSettingsRequested();
        }
      }
    });
    setContentView(listView);
  }

  /** Sets the accounts shown and the one preselected (may be null). */
  public void setAccounts(List accountList, Owner preselected) {
    accounts.clear();
    accounts.addAll(accountList);
    rows.clear();
    for (Owner account : accounts) {
      rows.add(account.getAccountName());
    }
    rows.add("Add account");
    rows.add("Sync settings");
    listView.clearChoices();
    if (preselected != null) {
      listView.setItemChecked(accounts.indexOf(preselected), true);
    }
  }
}
