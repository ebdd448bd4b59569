/*
 * Checked exception with an optional message and no cause.
 */
package unnamed;

public class AppException extends Exception {
  
  public AppException() {}

  public AppException(String message) {
    super(message);
  }

}
