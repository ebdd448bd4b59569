// Stand-in for Play Services' People LoadOwnersResult: {@link #c()} gives the loaded owners.
package unnamed;

public final class AccountDataResult implements DataResult {

  private final AccountList owners;

  public AccountDataResult(AccountList owners) {
    this.owners = owners;
  }

  /** Returns the owners (getOwners). */
  public AccountList c() {
    return owners;
  }
}
