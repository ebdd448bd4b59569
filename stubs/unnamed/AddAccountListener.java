// Stand-in for the account switcher's add-account listener (Play Services People).
package unnamed;

public interface AddAccountListener {

  void onAddAccountRequested();
}
