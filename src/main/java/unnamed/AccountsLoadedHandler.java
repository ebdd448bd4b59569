package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

final class AccountsLoadedHandler implements DataLoadListener {
    private AccountSwitcherPresenter owner;

    AccountsLoadedHandler(AccountSwitcherPresenter accountSwitcherPresenter) {
        this.owner = accountSwitcherPresenter;
    }

    @Override
    public final void onAccountsLoaded(DataResult result) {
        AccountSwitcherPresenter me = owner;
        AccountList list = ((AccountDataResult) result).c();
        ArrayList accounts = Lists.newArrayList(list);
        me.accountsByName =
                Maps.uniqueIndex((Iterable) accounts, (Function) new AccountNameFunction());
        List others = ImmutableList.copyOf(FluentIterable.from(accounts)
                .filter(new NonDefaultAccountPredicate(me)).toList());
        // Up to two non-selected accounts fill the secondary and tertiary slots; missing ones stay
        // null.
        AccountInfo secondary = others.size() > 0 ? (AccountInfo) others.get(0) : null;
        AccountInfo tertiary = others.size() > 1 ? (AccountInfo) others.get(1) : null;
        // If no account is selected, or the selected one was not loaded, the switcher gets no
        // picks and the user must choose.
        AccountInfo primary = me.accountsByName.get(AppState.selectedAccount);
        if (primary != null) {
            me.switcherView.a(accounts, primary, secondary, tertiary);
        } else {
            me.switcherView.a(accounts, null, null, null);
            // An open chooser is refreshed in place; only when none is open is a new fragment
            // added, so one load creates at most one chooser.
            if (me.dialog != null) {
                me.dialog.a(accounts,
                        !accounts.isEmpty() ? (AccountInfo) list.b(0) : null);
            }
            if (me.dialog == null) {
                me.activity.getFragmentManager().beginTransaction()
                        .add(new AccountChooserFragment(), AccountChooserFragment.class
                                .getSimpleName()).commit();
            }
        }
    }
}
