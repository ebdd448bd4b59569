// Stand-in for Play Services' auth util that lists the device's accounts of a type; reads them from
// Android's AccountManager.
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.RemoteException;

public final class AccountUtils {

  private AccountUtils() {}

  /** Returns the device's accounts of the given type (getAccounts). */
  public static Account[] b(Context context, String type) throws RemoteException,
      GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
    return AccountManager.get(context).getAccountsByType(type);
  }
}
