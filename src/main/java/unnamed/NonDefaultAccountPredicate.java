package unnamed;

import com.google.common.base.Predicate;

final class NonDefaultAccountPredicate implements Predicate {
    private AccountSwitcherPresenter owner;

    NonDefaultAccountPredicate(AccountSwitcherPresenter accountSwitcherPresenter) {
        this.owner = accountSwitcherPresenter;
    }

    @Override
    public boolean apply(Object obj) {
        // True for every account other than the currently selected one.
        return !((AccountInfo) obj).b().equals(AppState.selectedAccount);
    }
}
