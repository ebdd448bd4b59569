// Stand-in for Play Services' People Graph API: loads the account owners of the device, which are
// the AccountManager accounts of type "com.google", and delivers them on the main looper.
package com.google.android.gms.people;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.people.model.Owner;
import com.google.android.gms.people.model.OwnerBuffer;

import java.util.ArrayList;
import java.util.List;

public final class Graph {

  Graph() {}

  public PendingResult<LoadOwnersResult> loadOwners(GoogleApiClient client,
      LoadOwnersOptions options) {
    List<Owner> owners = new ArrayList<Owner>();
    AccountManager accountManager = AccountManager.get(client.getContext());
    for (Account account : accountManager.getAccountsByType("com.google")) {
      owners.add(new Owner(account.name));
    }
    PendingResult<LoadOwnersResult> result = new PendingResult<LoadOwnersResult>();
    result.setResult(new LoadOwnersResult(new OwnerBuffer(owners)));
    return result;
  }

  /**
   * The options of an owners load. Accounts come from the device's AccountManager, which holds no
   * Google+ pages, so the flag changes nothing.
   */
  public static final class LoadOwnersOptions {

    public boolean includePlusPages;
  }

  /** The result of an owners load: {@link #getOwners()} gives the loaded owners. */
  public static final class LoadOwnersResult implements Result {

    private final OwnerBuffer owners;

    public LoadOwnersResult(OwnerBuffer owners) {
      this.owners = owners;
    }

    public OwnerBuffer getOwners() {
      return owners;
    }
  }
}
