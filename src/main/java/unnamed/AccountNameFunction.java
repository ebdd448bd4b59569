/*
 * Maps an Owner to its account name; AccountsLoadedHandler uses it as the key function when
 * indexing owners.
 */
package unnamed;

import com.google.android.gms.people.model.Owner;
import com.google.common.base.Function;

final class AccountNameFunction implements Function {

  @Override
  public Object apply(Object obj) {
    return ((Owner) obj).getAccountName();
  }

}
