package com.google.android.apps.ads.publisher.content.database;

import com.google.common.base.Functions;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;

/**
 * Base class to hold Table-Level table creation information.
 */
public abstract class DatabaseTable {
  /**
   * The name of the table we are manipulating.
   */
  private final String tableName;

  /**
   * Constructor for a table object.
   */
  public DatabaseTable(final String tableName) {
    this.tableName = tableName;
  }

  public String getName() {
    return tableName;
  }

  /**
   * Gets the SQL statement that would drop the current table (if it exists).
   */
  public String getDropTableSql() {
    // String.valueOf turns a null table name into the text "null", so the statement always names
    // some table.
    String name = String.valueOf(getName());
    return name.length() != 0 ? "DROP TABLE IF EXISTS ".concat(name) : new String("DROP TABLE IF EXISTS ");
  }

  /**
   * Returns the SQL statement for creating the table.
   */
  public abstract String getCreateTableSql();

  /**
   * Converts all provided {@link Enum} values to projection.
   */
  protected static <T extends Enum<?>> String[] getProjection(T[] enumValues) {
    // Each entry is the constant's toString(), in array order, so subclasses that override
    // toString() set the column names used in projections.
    return FluentIterable.from(Arrays.asList(enumValues))
        .transform(Functions.toStringFunction())
        .toArray(String.class);
  }
}
