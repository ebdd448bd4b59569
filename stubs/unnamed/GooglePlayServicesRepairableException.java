// Stand-in for Play Services' GooglePlayServicesRepairableException: Play Services need a repair
// the user can make; {@link #a} is the connection status code.
package unnamed;

public final class GooglePlayServicesRepairableException extends Exception {

  public int a;
}
