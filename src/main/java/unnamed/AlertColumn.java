package unnamed;

public enum AlertColumn {
  /** The default integer ID of the table. */
  ID("_id"),

  /** The alert ID. */
  ALERT_ID("AlertId"),

  /** The JSON string that is to be deserialized. */
  JSON("Json"),

  /** The account the alert belongs to. */
  ACCOUNT("Account"),

  /** Flag for whether the alert has been viewed. */
  VIEWED("Viewed"),

  /** Date-time column reflecting when the row was created. */
  TIMESTAMP("Timestamp");

  private String columnName;

  AlertColumn(String columnName) {
    this.columnName = columnName;
  }

  /**
   * The SQL column name; AlertsTable builds the schema from it, so changing a name changes the
   * table.
   */
  @Override
  public final String toString() {
    return this.columnName;
  }
}
