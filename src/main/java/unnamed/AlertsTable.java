package unnamed;

/**
 * Defines the SQL table that stores alerts.
 */
public final class AlertsTable extends TableDefinition {
  public AlertsTable(String tableName) {
    super(tableName);
  }

  /**
   * Column names follow AlertColumn declaration order.
   */
  public static final String[] columns = TableDefinition.columnNames(AlertColumn.values());

  @Override
  public final String createSql() {
    // Column names come from AlertColumn.toString().
    String str1 = tableName;
    String str2 = String.valueOf(AlertColumn.ID);
    String str3 = String.valueOf(AlertColumn.ALERT_ID);
    String str4 = String.valueOf(AlertColumn.JSON);
    String str5 = String.valueOf(AlertColumn.ACCOUNT);
    String str6 = String.valueOf(AlertColumn.VIEWED);
    String str7 = String.valueOf(AlertColumn.TIMESTAMP);
    String str8 = String.valueOf(AlertColumn.ALERT_ID);
    String str9 = String.valueOf(AlertColumn.ACCOUNT);
    // The 191 only sizes the builder and does not affect the SQL. Under UNIQUE(AlertId, Account)
    // ON CONFLICT REPLACE, reinserting an alert for the same account deletes the old row, so the
    // new row gets a fresh _id and default Viewed and Timestamp unless they are supplied.
    return new StringBuilder(String.valueOf(str1).length() + 191 + str2.length() + str3.length() +
        str4.length() + str5.length() + str6.length() + str7.length() +
        str8.length() + str9.length()).append("CREATE TABLE ").append(str1).append(" (").
        append(str2).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(str3).
        append(" TEXT NOT NULL, ").append(str4).append(" TEXT, ").
        append(str5).append(" TEXT NOT NULL, ").append(str6).
        append(" INTEGER DEFAULT 0, ").append(str7).
        append(" DATETIME DEFAULT (datetime('now','localtime')), UNIQUE(").
        append(str8).append(", ").append(str9).
        append(") ON CONFLICT REPLACE);").toString();
  }
}
