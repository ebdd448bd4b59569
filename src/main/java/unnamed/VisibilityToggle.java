/*
 * Lets callers switch a loading state on or off, and reset.
 */
package unnamed;

public interface VisibilityToggle {

  void setLoading(boolean loading);

  void reset();

}
