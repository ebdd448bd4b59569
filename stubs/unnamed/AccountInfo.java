// Stand-in for Play Services' People Owner: one Google account of the device.
package unnamed;

public final class AccountInfo {

  private final String accountName;

  public AccountInfo(String accountName) {
    this.accountName = accountName;
  }

  /** Returns the account name (getAccountName). */
  public String b() {
    return accountName;
  }
}
