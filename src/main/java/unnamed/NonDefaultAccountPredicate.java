/*
 * Accepts owners whose account name differs from the currently selected account, so the selected
 * one is left out of the other-accounts list.
 */
package unnamed;

import com.google.android.gms.people.model.Owner;
import com.google.common.base.Predicate;

final class NonDefaultAccountPredicate implements Predicate {
    private AccountSwitcherPresenter accountSwitcher;

    NonDefaultAccountPredicate(AccountSwitcherPresenter accountSwitcherPresenter) {
        this.accountSwitcher = accountSwitcherPresenter;
    }

    @Override
    public boolean apply(Object obj) {
        // equals is called on the owner's name, so a null name throws NullPointerException; a null
        // selected account matches no owner.
        return !((Owner) obj).getAccountName().equals(AppState.selectedAccount);
    }
}
