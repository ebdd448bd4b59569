package unnamed;

/**
 * Result of a loader: either a response or the error that prevented it, never both.
 */
public final class LoadResult {
  public Exception error;
  public PaymentsResponse response;

  public LoadResult(PaymentsResponse response, Exception error) {
    // Exactly one of response and error must be non-null. Both null or both set throws.
    Checks.checkArgument(error == null ^ response == null);

    this.error = error;
    this.response = response;
  }
}
