/*
 * Loading this class constructs one AccountApiKey and one AccountProtocolApiKey, keeping neither.
 */
package unnamed;

public final class ApiInitializer {

  static {
    new AccountApiKey<>((byte) 0);
    new AccountProtocolApiKey<>((byte) 0);
  }
}
