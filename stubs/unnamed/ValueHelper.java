// Stand-in for the Play Services to-string helper: holds the object whose values are described.
package unnamed;

public final class ValueHelper {
  private final Object instance;

  public ValueHelper(Object instance) {
    this.instance = instance;
  }
}
