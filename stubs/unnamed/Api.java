// Stand-in for Play Services' Api: an API added to the API client. The stand-in client serves its
// APIs itself, so the name, client builder and client key are not kept.
package unnamed;

public final class Api<O> {
  public Api(String name, ClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {}
}
