// Stand-in for Play Services' ClientSettings: settings an API client is built with (none here).
package unnamed;

public final class ClientSettings {
}
