// Stand-in for the builder of Play Services' People API options: the caller sets its client
// application id.
package unnamed;

public final class ClientOptionsBuilder {

  /** Not set until the caller sets it. */
  public int clientApplicationId = -1;
}
