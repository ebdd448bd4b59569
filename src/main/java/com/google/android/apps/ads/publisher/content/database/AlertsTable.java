/*
 * Builds the SQLite schema for a table of alerts stored per account, using the column-name enum
 * both for the projection array and for the CREATE TABLE statement.
 */
package com.google.android.apps.ads.publisher.content.database;

public class AlertsTable extends DatabaseTable {
  /**
   * Column names for Alerts table.
   */
  public enum Column {
    ID("_id"),
    ALERT_ID("AlertId"),
    JSON("Json"),
    ACCOUNT("Account"),
    VIEWED("Viewed"),
    TIMESTAMP("Timestamp");

    private final String columnName;

    private Column(String name) {
      columnName = name;
    }

    @Override
    public String toString() {
      // The SQL column name is returned, so string concatenation and projections get the column
      // names.
      return columnName;
    }
  }

  /**
   * Column.values() yields constants in declaration order, so reordering the enum changes this
   * array's order.
   */
  public static final String[] PROJECTION = getProjection(Column.values());

  public AlertsTable(String name) {
    super(name);
  }

  @Override
  public String getCreateTableSql() {
    String tableName = getName();
    String idColName = Column.ID.toString();
    String alertIdColName = Column.ALERT_ID.toString();
    String jsonColName = Column.JSON.toString();
    String accountColName = Column.ACCOUNT.toString();
    String viewedColName = Column.VIEWED.toString();
    String timestampColName = Column.TIMESTAMP.toString();

    // UNIQUE(AlertId, Account) ON CONFLICT REPLACE makes re-inserting an alert for the same
    // account replace the old row, giving it a new _id and resetting Viewed to 0 unless supplied.
    StringBuilder createTableBuilder = new StringBuilder()
        .append("CREATE TABLE ").append(tableName).append(" (")
        .append(idColName).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(alertIdColName).append(" TEXT NOT NULL, ")
        .append(jsonColName).append(" TEXT, ")
        .append(accountColName).append(" TEXT NOT NULL, ")
        .append(viewedColName).append(" INTEGER DEFAULT 0, ")
        .append(timestampColName)
        .append(" DATETIME DEFAULT (datetime('now','localtime')), ")
        .append("UNIQUE(").append(alertIdColName).append(", ").append(accountColName)
        .append(") ON CONFLICT REPLACE").append(");");

    return createTableBuilder.toString();
  }
}
