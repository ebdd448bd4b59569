package unnamed;

import com.google.common.base.Function;

/**
 * Maps an account to its b() value, which keys accountsByName.
 */
final class AccountNameFunction implements Function {

  @Override
  public Object apply(Object obj) {
    return ((AccountInfo) obj).b();
  }

}
