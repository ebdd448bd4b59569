// Stand-in for Play Services' Api.ClientKey: identifies the client of one API (the id is not kept:
// nothing looks clients up by key).
package unnamed;

public final class ClientKey<C extends ApiClient> {
  public ClientKey(int id) {}
}
