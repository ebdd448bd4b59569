package unnamed;

/**
 * The storage definition for one report table; every report table shares the DataColumn columns.
 */
public final class NamedTable extends TableDefinition {
  public static final String[] PROJECTION = columnNames(DataColumn.values());
  public static final String[] columns = PROJECTION;

  public NamedTable(String tableName) {
    super(tableName);
  }

  @Override
  public String createSql() {
    // No UNIQUE key: insertReport deletes the old rows of a request before inserting new ones.
    return "CREATE TABLE "
        + tableName + " ("
        + DataColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + DataColumn.START + " TEXT, "
        + DataColumn.END + " TEXT, "
        + DataColumn.DATE + " TEXT, "
        + DataColumn.UNIT_NAME + " TEXT, "
        + DataColumn.UNIT_ID + " TEXT, "
        + DataColumn.VALUE + " REAL, "
        + DataColumn.CURRENCY + " TEXT, "
        + DataColumn.METRIC + " TEXT, "
        + DataColumn.TOTAL + " REAL, "
        + DataColumn.TIME_INTERVAL + " TEXT, "
        + DataColumn.DATE_PERIOD + " TEXT, "
        + DataColumn.IS_EMPTY + " INTEGER DEFAULT 0, "
        + DataColumn.ACCOUNT + " TEXT, "
        + DataColumn.TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime'))"
        + ");";
  }
}
