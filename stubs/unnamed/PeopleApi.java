// Stand-in for Play Services' People API entry points: the API key added to a client and the graph
// that loads the device's account owners.
package unnamed;

public final class PeopleApi {

  public static final Object API = "People.API";

  public static final AccountSource GRAPH = new AccountSource();

  private PeopleApi() {}
}
