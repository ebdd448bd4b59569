// Stand-in for Play Services' GoogleAuthUtil, as far as it lists the device's accounts of a type;
// reads them from Android's AccountManager.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class GoogleAuthUtil {

  private GoogleAuthUtil() {}

  /** Returns the device's accounts of the given type. */
  public static Account[] getAccounts(Context context, String type) throws RemoteException,
      GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
    return AccountManager.get(context).getAccountsByType(type);
  }
}
