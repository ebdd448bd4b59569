/*
 * Handles the result of loading the device's owners. It rebuilds the switcher's name-to-owner map.
 * It picks the selected account as primary and the first two other owners as secondary and
 * tertiary, then pushes them to the switcher view. When no loaded owner matches the selected name,
 * the view gets no selection. Either the open chooser dialog is refreshed, or a new chooser
 * fragment is added.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.people.Graph;
import com.google.android.gms.people.model.Owner;
import com.google.android.gms.people.model.OwnerBuffer;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

final class AccountsLoadedHandler implements ResultCallback<Result> {
    private AccountSwitcherPresenter accountSwitcher;

    AccountsLoadedHandler(AccountSwitcherPresenter accountSwitcherPresenter) {
        this.accountSwitcher = accountSwitcherPresenter;
    }

    @Override
    public final void onResult(Result result) {
        OwnerBuffer list = ((Graph.LoadOwnersResult) result).getOwners();
        ArrayList accounts = Lists.newArrayList(list);
        // Maps.uniqueIndex throws IllegalArgumentException if two owners share an account name.
        accountSwitcher.accountsByName =
                Maps.uniqueIndex(accounts, new AccountNameFunction());
        List others = ImmutableList.copyOf(FluentIterable.from(accounts)
                .filter(new NonDefaultAccountPredicate(accountSwitcher)).toList());
        // Example: with owners A, B, C loaded and B selected, the others are A and C, so secondary
        // is A and tertiary is C.
        Owner secondary = others.size() > 0 ? (Owner) others.get(0) : null;
        Owner tertiary = others.size() > 1 ? (Owner) others.get(1) : null;
        // A null or unknown selected name yields no primary and leads to the chooser path below.
        Owner primary = accountSwitcher.accountsByName.get(AppState.selectedAccount);
        if (primary != null) {
            accountSwitcher.switcherView.setAccounts(accounts, primary, secondary, tertiary);
        } else {
            accountSwitcher.switcherView.setAccounts(accounts, null, null, null);
            if (accountSwitcher.dialog != null) {
                accountSwitcher.dialog.setAccounts(accounts,
                        !accounts.isEmpty() ? list.get(0) : null);
            }
            // Opens a chooser only when none is showing; the fragment's onCreateDialog then
            // registers its dialog on the switcher.
            if (accountSwitcher.dialog == null) {
                accountSwitcher.activity.getFragmentManager().beginTransaction()
                        .add(new AccountChooserFragment(), AccountChooserFragment.class
                                .getSimpleName()).commit();
            }
        }
    }
}
