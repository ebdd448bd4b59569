package unnamed;

/**
 * Maps each report type name to a table of the same name.
 */
final class ToQueryFunction implements Transformer<String, NamedTable> {
  @Override
  public final NamedTable apply(String reportType) {
    return new NamedTable(reportType);
  }
}
