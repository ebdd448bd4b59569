// Stand-in for Play Services' Api: an API registered with the API client by name, client builder
// and client key.
package unnamed;

public final class Api<O> {
  public final String name;
  public final ClientBuilder<?, O> clientBuilder;
  public final ClientKey<?> clientKey;

  public Api(String name, ClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
    this.name = name;
    this.clientBuilder = clientBuilder;
    this.clientKey = clientKey;
  }
}
