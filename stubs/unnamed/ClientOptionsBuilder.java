// Stand-in for the builder of Play Services' People API options: the caller sets its client
// application id.
package unnamed;

public final class ClientOptionsBuilder {

  public int clientApplicationId;
}
