/*
 * Single-method callback that receives a loader's result of type C.
 */
package unnamed;

public interface LoadListener<C> {
  void accept(C result);
}
