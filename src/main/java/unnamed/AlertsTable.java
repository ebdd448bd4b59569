/*
 * Builds the SQLite CREATE TABLE statement for alert rows, taking every column name from
 * AlertColumn's toString so the SQL and the column enum share one source of names.
 */
package unnamed;

/**
 * Defines the SQL table that stores alerts.
 */
public final class AlertsTable extends TableDefinition {
  public AlertsTable(String tableName) {
    super(tableName);
  }

  public static final String[] columns = TableDefinition.columnNames(AlertColumn.values());

  @Override
  public final String createSql() {
    String id = String.valueOf(AlertColumn.ID);
    String alertId = String.valueOf(AlertColumn.ALERT_ID);
    String json = String.valueOf(AlertColumn.JSON);
    String account = String.valueOf(AlertColumn.ACCOUNT);
    String viewed = String.valueOf(AlertColumn.VIEWED);
    String timestamp = String.valueOf(AlertColumn.TIMESTAMP);
    // AlertId and Account are read again for the UNIQUE clause; under ON CONFLICT REPLACE, storing
    // an alert again for the same account deletes the old row and inserts a new one, so Viewed and
    // Timestamp fall back to their defaults unless given.
    String alertIdAgain = String.valueOf(AlertColumn.ALERT_ID);
    String accountAgain = String.valueOf(AlertColumn.ACCOUNT);
    return new StringBuilder(String.valueOf(tableName).length() + 191 + id.length() +
        alertId.length() + json.length() + account.length() + viewed.length() +
        timestamp.length() + alertIdAgain.length() + accountAgain.length()).
        append("CREATE TABLE ").append(tableName).append(" (").
        append(id).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(alertId).
        append(" TEXT NOT NULL, ").append(json).append(" TEXT, ").
        append(account).append(" TEXT NOT NULL, ").append(viewed).
        append(" INTEGER DEFAULT 0, ").append(timestamp).
        append(" DATETIME DEFAULT (datetime('now','localtime')), UNIQUE(").
        append(alertIdAgain).append(", ").append(accountAgain).
        append(") ON CONFLICT REPLACE);").toString();
  }
}
