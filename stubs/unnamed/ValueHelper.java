// Stand-in for the Play Services to-string helper, made for an object whose values it would
// describe; nothing reads them, so the object is not kept.
package unnamed;

public final class ValueHelper {
  public ValueHelper(Object instance) {}
}
