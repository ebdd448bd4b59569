// Stand-in for the Play Services result callback of a People owners load; called on the main looper
// with the loaded owners.
package unnamed;

public interface DataLoadListener {

  void onAccountsLoaded(DataResult result);
}
