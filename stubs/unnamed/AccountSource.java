// Stand-in for Play Services' People Graph API: loads the account owners of the device, which are
// the AccountManager accounts of type "com.google", and delivers them on the main looper.
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AccountSource {

  AccountSource() {}

  public PendingOwners loadOwners(GoogleApiClient client, LoadOwnersOptions options) {
    return new PendingOwners(client.getContext());
  }

  /** Stand-in for the pending result of an owners load. */
  public static final class PendingOwners {

    private final Context context;

    PendingOwners(Context context) {
      this.context = context;
    }

    public void setResultCallback(final DataLoadListener listener) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          List<AccountInfo> owners = new ArrayList<AccountInfo>();
          for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            owners.add(new AccountInfo(account.name));
          }
          listener.onAccountsLoaded(new AccountDataResult(new AccountList(owners)));
        }
      });
    }
  }
}
