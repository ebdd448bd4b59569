// Stand-in for Play Services' Api.Client: the client of one API inside an API client connection.
package unnamed;

public interface ApiClient {
}
