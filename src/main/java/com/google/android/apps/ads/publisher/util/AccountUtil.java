package com.google.android.apps.ads.publisher.util;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.googleapis.extensions.android.accounts.GoogleAccountManager;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Utility class for getting information about the device's accounts.
 *
 */
public final class AccountUtil {

  private AccountUtil() {
    // private constructor to prevent instantiation
  }

  /**
   * Returns the names of all google accounts.
   */
  public static List<String> getAccountNames(Context context) {
    // Starts empty and stays empty when the device has no Google accounts; names follow the order
    // of the manager's array.
    List<String> accountNames = Lists.newArrayList();

    GoogleAccountManager accountManager = new GoogleAccountManager(context);
    for (Account account : accountManager.getAccounts()) {
      accountNames.add(account.name);
    }
    return accountNames;
  }

  /**
   * Returns all the accounts.
   */
  public static Account[] getAccounts(Context context) {
    // A new manager is built on each call, so the result reflects the accounts present at call
    // time.
    GoogleAccountManager accountManager = new GoogleAccountManager(context);
    return accountManager.getAccounts();
  }

  /**
   * Returns the account with the given name.
   */
  public static Account getAccount(Context context, String accountName) {
    GoogleAccountManager accountManager = new GoogleAccountManager(context);
    // Returns null when no Google account has this name.
    return accountManager.getAccountByName(accountName);
  }
}
