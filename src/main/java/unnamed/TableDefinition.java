package unnamed;

import java.util.Arrays;

/**
 * tableName goes straight into SQL text.
 */
public abstract class TableDefinition {
  public final String tableName;

  public TableDefinition(String tableName) {
    this.tableName = tableName;
  }

  /**
   * Gives one name per enum constant, in declaration order.
   */
  protected static <T extends Enum<?>> String[] columnNames(T values[]) {
    return CollectionChain.of(Arrays.asList(values)).transform(EnumNames.names())
        .toArray(String.class);
  }

  /**
   * Must return a complete CREATE TABLE statement.
   */
  public abstract String createSql();
}
