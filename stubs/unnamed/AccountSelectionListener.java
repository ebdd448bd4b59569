// Stand-in for the account switcher's account-selected listener (Play Services People).
package unnamed;

import com.google.android.gms.people.model.Owner;

public interface AccountSelectionListener {

  void onAccountSelected(Owner account);
}
