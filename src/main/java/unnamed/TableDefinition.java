/*
 * Base for table definitions: holds the table name and requires subclasses to supply their CREATE
 * statement.
 */
package unnamed;

import com.google.common.base.Functions;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;

public abstract class TableDefinition {
  public final String tableName;

  public TableDefinition(String tableName) {
    this.tableName = tableName;
  }

  /**
   * Maps enum constants through toString; for MetadataColumn this gives its labels, such as "_id"
   * and "PublisherId", in declaration order.
   */
  protected static <T extends Enum<?>> String[] columnNames(T values[]) {
    return FluentIterable.from(Arrays.asList(values)).transform(Functions.toStringFunction())
        .toArray(String.class);
  }

  public abstract String createSql();
}
