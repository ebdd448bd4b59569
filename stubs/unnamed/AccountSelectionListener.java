// Stand-in for the account switcher's account-selected listener (Play Services People).
package unnamed;

public interface AccountSelectionListener {

  void onAccountSelected(AccountInfo account);
}
