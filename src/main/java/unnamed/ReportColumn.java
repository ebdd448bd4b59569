/*
 * Names the columns of the queries table that records fetched reports; toString gives the SQL
 * column name used when ReportTableSchema builds that table.
 */
package unnamed;

/**
 * Enumerates the columns for a report storage manager.
 */
public enum ReportColumn {
  ID("_id"),
  TABLE("TableName"),
  START("Start"),
  END("End"),
  TIME_INTERVAL("TimeInterval"),
  DATE_PERIOD("DatePeriod"),
  UNIT_ID("UnitId"),
  ACCOUNT("Account"),
  TIMESTAMP("Timestamp");

  private static ReportColumn[] ALL_COLUMNS =
      new ReportColumn[] {
          ID,
          TABLE,
          START,
          END,
          TIME_INTERVAL,
          DATE_PERIOD,
          UNIT_ID,
          ACCOUNT,
          TIMESTAMP
      };

  private String label;

  ReportColumn(String label) {
    this.label = label;
  }

  @Override
  public String toString() {
    return label;
  }
}
