/*
 * Defines the table that records report queries, one row per query, with the time each row was
 * written. Each Column constant's toString gives its SQL column name, so PROJECTION and
 * getCreateTableSql both derive from the enum. The unique key covers every column except _id and
 * Timestamp.
 */
package com.google.android.apps.ads.publisher.content.database;

/**
 * Table used to store the current requests and their last sent moments.
 */
public class QueriesTable extends DatabaseTable {
  /**
   * Table column names
   */
  public enum Column {
    /**
     * Declaration order here fixes the order of names in PROJECTION, so reordering constants
     * changes that array.
     */
    ID("_id"),
    TABLE("TableName"),
    START("Start"),
    END("End"),
    TIME_INTERVAL("TimeInterval"),
    DATE_PERIOD("DatePeriod"),
    UNIT_ID("UnitId"),
    ACCOUNT("Account"),
    TIMESTAMP("Timestamp");

    private final String columnName;

    private Column(String otherName) {
      columnName = otherName;
    }

    /**
     * Returns the SQL name rather than the constant name; getProjection and the String.valueOf
     * calls below depend on this, while name() still gives e.g. TIME_INTERVAL.
     */
    @Override
    public String toString() {
      return columnName;
    }
  }

  public static final String[] PROJECTION = getProjection(Column.values());

  public QueriesTable(String tableName) {
    super(tableName);
  }

  @Override
  public String getCreateTableSql() {
    String tableName = String.valueOf(getName());
    String idColumn = String.valueOf(Column.ID);
    String tableColumn = String.valueOf(Column.TABLE);
    String startColumn = String.valueOf(Column.START);
    String endColumn = String.valueOf(Column.END);
    String timeIntervalColumn = String.valueOf(Column.TIME_INTERVAL);
    // TimeInterval defaults to NONE, while the other optional text columns default to an empty
    // string.
    String timeIntervalDefault = String.valueOf("NONE");
    String datePeriodColumn = String.valueOf(Column.DATE_PERIOD);
    String unitIdColumn = String.valueOf(Column.UNIT_ID);
    String accountColumn = String.valueOf(Column.ACCOUNT);
    String timestampColumn = String.valueOf(Column.TIMESTAMP);
    String uniqueTableColumn = String.valueOf(Column.TABLE);
    String uniqueStartColumn = String.valueOf(Column.START);
    String uniqueEndColumn = String.valueOf(Column.END);
    String uniqueTimeIntervalColumn = String.valueOf(Column.TIME_INTERVAL);
    String uniqueAccountColumn = String.valueOf(Column.ACCOUNT);
    String uniqueDatePeriodColumn = String.valueOf(Column.DATE_PERIOD);
    String uniqueUnitIdColumn = String.valueOf(Column.UNIT_ID);
    // The 264 only presizes the builder for the literal text, so a wrong value just costs a
    // regrow. For a table named Queries the result begins "CREATE TABLE Queries (_id INTEGER
    // PRIMARY KEY AUTOINCREMENT, TableName TEXT NOT NULL, ...". With ON CONFLICT REPLACE, an
    // insert matching an existing row on all seven unique columns deletes that row and inserts the
    // new one. The new row gets a fresh _id and, unless supplied, a new local Timestamp.
    return new StringBuilder(tableName.length() + 264 + idColumn.length() + tableColumn.length() + startColumn.length() + endColumn.length() + timeIntervalColumn.length() + timeIntervalDefault.length() + datePeriodColumn.length() + unitIdColumn.length() + accountColumn.length() + timestampColumn.length() + uniqueTableColumn.length() + uniqueStartColumn.length() + uniqueEndColumn.length() + uniqueTimeIntervalColumn.length() + uniqueAccountColumn.length() + uniqueDatePeriodColumn.length() + uniqueUnitIdColumn.length()).append("CREATE TABLE ").append(tableName).append(" (").append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(tableColumn).append(" TEXT NOT NULL, ").append(startColumn).append(" TEXT DEFAULT '', ").append(endColumn).append(" TEXT DEFAULT '', ").append(timeIntervalColumn).append(" TEXT DEFAULT '").append(timeIntervalDefault).append("', ").append(datePeriodColumn).append(" TEXT DEFAULT '', ").append(unitIdColumn).append(" TEXT DEFAULT '', ").append(accountColumn).append(" TEXT NOT NULL, ").append(timestampColumn).append(" DATETIME DEFAULT (datetime('now','localtime')), ").append("UNIQUE(").append(uniqueTableColumn).append(", ").append(uniqueStartColumn).append(", ").append(uniqueEndColumn).append(", ").append(uniqueTimeIntervalColumn).append(", ").append(uniqueAccountColumn).append(", ").append(uniqueDatePeriodColumn).append(", ").append(uniqueUnitIdColumn).append(") ON CONFLICT REPLACE").append(");").toString();
  }
}
