// Stand-in for Play Services' People OwnerBuffer: the loaded owners in device order.
package com.google.android.gms.people.model;

import java.util.Iterator;
import java.util.List;

public final class OwnerBuffer implements Iterable<Owner> {

  private final List<Owner> owners;

  public OwnerBuffer(List<Owner> owners) {
    this.owners = owners;
  }

  @Override
  public Iterator<Owner> iterator() {
    return owners.iterator();
  }

  public Owner get(int position) {
    return owners.get(position);
  }
}
