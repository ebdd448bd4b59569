// Stand-in for Play Services' People Owner: one Google account of the device.
package com.google.android.gms.people.model;

public final class Owner {

  private final String accountName;

  public Owner(String accountName) {
    this.accountName = accountName;
  }

  public String getAccountName() {
    return accountName;
  }
}
