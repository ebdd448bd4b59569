/*
 * Defines the queries table that records each fetched report, with one column per ReportColumn and
 * the same names exposed as COLUMNS.
 */
package unnamed;

/**
 * The storage definition for report metadata records.
 */
public final class ReportTableSchema extends TableDefinition {
  public static final String[] COLUMNS = columnNames(ReportColumn.values());

  public ReportTableSchema(String tableName) {
    super(tableName);
  }

  @Override
  public String createSql() {
    // The UNIQUE key with ON CONFLICT REPLACE makes re-recording a request with the same table,
    // dates, interval, account, period and unit replace the old row, which gets a fresh default
    // Timestamp, instead of adding a duplicate; the text defaults let omitted values still match
    // each other.
    return "CREATE TABLE "
        + tableName + " ("
        + ReportColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + ReportColumn.TABLE + " TEXT NOT NULL, "
        + ReportColumn.START + " TEXT DEFAULT '', "
        + ReportColumn.END + " TEXT DEFAULT '', "
        + ReportColumn.TIME_INTERVAL + " TEXT DEFAULT '" + "NONE" + "', "
        + ReportColumn.DATE_PERIOD + " TEXT DEFAULT '', "
        + ReportColumn.UNIT_ID + " TEXT DEFAULT '', "
        + ReportColumn.ACCOUNT + " TEXT NOT NULL, "
        + ReportColumn.TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime')), "
        + "UNIQUE("
            + ReportColumn.TABLE + ", "
            + ReportColumn.START + ", "
            + ReportColumn.END + ", "
            + ReportColumn.TIME_INTERVAL + ", "
            + ReportColumn.ACCOUNT + ", "
            + ReportColumn.DATE_PERIOD + ", "
            + ReportColumn.UNIT_ID
        + ") ON CONFLICT REPLACE"
        + ");";
  }
}
