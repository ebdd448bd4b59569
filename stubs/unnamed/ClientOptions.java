// Stand-in for Play Services' People API options, built from {@link ClientOptionsBuilder}. The
// stand-in People API serves the device's accounts without them, so nothing is kept.
package unnamed;

public final class ClientOptions {

  public ClientOptions(ClientOptionsBuilder builder) {}
}
