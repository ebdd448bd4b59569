// Stand-in for Play Services' Api.ClientKey: identifies the client of one API.
package unnamed;

public final class ClientKey<C extends ApiClient> {
  public final int id;

  public ClientKey(int id) {
    this.id = id;
  }
}
