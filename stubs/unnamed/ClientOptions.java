// Stand-in for Play Services' People API options, built from {@link ClientOptionsBuilder}.
package unnamed;

public final class ClientOptions {

  final int clientApplicationId;

  public ClientOptions(ClientOptionsBuilder builder) {
    this.clientApplicationId = builder.clientApplicationId;
  }
}
