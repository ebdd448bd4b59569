/*
 * Turns a report name into a table definition named after it.
 */
package unnamed;

import com.google.common.base.Function;

final class ReportTableFunction implements Function<String, NamedTable> {
  @Override
  public final NamedTable apply(String reportName) {
    return new NamedTable(reportName);
  }
}
