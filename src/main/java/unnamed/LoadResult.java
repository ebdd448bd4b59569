package unnamed;

import com.google.api.services.adsense.model.Payments;
import com.google.common.base.Preconditions;

/**
 * Result of a loader: either a response or the error that prevented it, never both.
 */
public final class LoadResult {
  public Exception error;
  public Payments response;

  public LoadResult(Payments response, Exception error) {
    // Exactly one of response and error must be non-null. Both null or both set throws.
    Preconditions.checkArgument(error == null ^ response == null);

    this.error = error;
    this.response = response;
  }
}
