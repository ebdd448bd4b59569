package unnamed;

/** Returns the trimmed currency of the given header, or null if it is empty. */
public final class HeaderCodeFunction
    implements Transformer {
  @Override
  public final Object apply(Object input) {
    // Any input that is not a Header throws ClassCastException.
    Header header = (Header) input;
    // The emptiness check sees the untrimmed currency.
    return !ListUtils.isNullOrEmpty(header.currency) ? header.currency.trim() : null;
  }
}
