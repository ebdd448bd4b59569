// Stand-in for Play Services' People owner buffer: the loaded owners in device order.
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class AccountList implements Iterable<AccountInfo> {

  private final List<AccountInfo> owners;

  public AccountList(List<AccountInfo> owners) {
    this.owners = owners;
  }

  @Override
  public Iterator<AccountInfo> iterator() {
    return owners.iterator();
  }

  /** Returns the owner at the given position (get). */
  public AccountInfo b(int position) {
    return owners.get(position);
  }
}
