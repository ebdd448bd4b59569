package unnamed;

import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.common.base.Function;
import com.google.common.base.Strings;

/** Returns the trimmed currency of the given header, or null if it is empty. */
public final class HeaderCurrencyFunction
    implements Function {
  @Override
  public final Object apply(Object input) {
    // Any input that is not a Header throws ClassCastException.
    Headers header = (Headers) input;
    // The emptiness check sees the untrimmed currency.
    return !Strings.isNullOrEmpty(header.currency) ? header.currency.trim() : null;
  }
}
