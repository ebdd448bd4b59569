package com.google.android.apps.ads.publisher.content.database;

/**
 * Table used to store the current requests and their last sent moments.
 */
public class QueriesTable extends DatabaseTable {
  /**
   * Table column names
   */
  public enum Column {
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
     * This name is used both in the CREATE statement and in PROJECTION, so changing it renames the
     * column in both.
     */
    @Override
    public String toString() {
      return columnName;
    }
  }

  /**
   * Entries follow declaration order of Column, so reordering the constants changes cursor column
   * positions for this projection.
   */
  public static final String[] PROJECTION = getProjection(Column.values());

  public QueriesTable(String tableName) {
    super(tableName);
  }

  @Override
  public String getCreateTableSql() {
    String valueOf = String.valueOf(getName());
    String valueOf2 = String.valueOf(Column.ID);
    String valueOf3 = String.valueOf(Column.TABLE);
    String valueOf4 = String.valueOf(Column.START);
    String valueOf5 = String.valueOf(Column.END);
    String valueOf6 = String.valueOf(Column.TIME_INTERVAL);
    // TimeInterval defaults to the text NONE, while the other optional text columns default to an
    // empty string.
    String valueOf7 = String.valueOf("NONE");
    String valueOf8 = String.valueOf(Column.DATE_PERIOD);
    String valueOf9 = String.valueOf(Column.UNIT_ID);
    String valueOf10 = String.valueOf(Column.ACCOUNT);
    String valueOf11 = String.valueOf(Column.TIMESTAMP);
    String valueOf12 = String.valueOf(Column.TABLE);
    String valueOf13 = String.valueOf(Column.START);
    String valueOf14 = String.valueOf(Column.END);
    String valueOf15 = String.valueOf(Column.TIME_INTERVAL);
    String valueOf16 = String.valueOf(Column.ACCOUNT);
    String valueOf17 = String.valueOf(Column.DATE_PERIOD);
    String valueOf18 = String.valueOf(Column.UNIT_ID);
    // The 264 only presizes the builder for the fixed text and does not affect the output. The
    // UNIQUE set covers every column except ID and TIMESTAMP, with ON CONFLICT REPLACE. A row
    // matching an existing one on all seven deletes the old row and inserts the new one, giving it
    // a new _id and, unless supplied, a fresh local-time Timestamp. SQLite treats NULLs as
    // distinct, so a row with NULL in any of these columns never conflicts.
    return new StringBuilder(valueOf.length() + 264 + valueOf2.length() + valueOf3.length() + valueOf4.length() + valueOf5.length() + valueOf6.length() + valueOf7.length() + valueOf8.length() + valueOf9.length() + valueOf10.length() + valueOf11.length() + valueOf12.length() + valueOf13.length() + valueOf14.length() + valueOf15.length() + valueOf16.length() + valueOf17.length() + valueOf18.length()).append("CREATE TABLE ").append(valueOf).append(" (").append(valueOf2).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").append(valueOf3).append(" TEXT NOT NULL, ").append(valueOf4).append(" TEXT DEFAULT '', ").append(valueOf5).append(" TEXT DEFAULT '', ").append(valueOf6).append(" TEXT DEFAULT '").append(valueOf7).append("', ").append(valueOf8).append(" TEXT DEFAULT '', ").append(valueOf9).append(" TEXT DEFAULT '', ").append(valueOf10).append(" TEXT NOT NULL, ").append(valueOf11).append(" DATETIME DEFAULT (datetime('now','localtime')), ").append("UNIQUE(").append(valueOf12).append(", ").append(valueOf13).append(", ").append(valueOf14).append(", ").append(valueOf15).append(", ").append(valueOf16).append(", ").append(valueOf17).append(", ").append(valueOf18).append(") ON CONFLICT REPLACE").append(");").toString();
  }
}
