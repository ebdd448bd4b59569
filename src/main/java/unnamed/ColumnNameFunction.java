package unnamed;

/**
 * Header names are used as column names when rows are indexed.
 */
final class ColumnNameFunction implements Transformer<Header, String> {
  @Override
  public final String apply(Header header) {
    return header.name;
  }
}
