/*
 * Names the columns of stored report data rows; each constant's toString gives its SQL column
 * name, so constants can be concatenated straight into SQL and passed to cursor lookups.
 */
package unnamed;

/**
 * Enumerates the columns for a report storage manager.
 */
public enum DataColumn {
  ID("_id"),
  START("Start"),
  END("End"),
  DATE("Date"),
  UNIT_NAME("UnitName"),
  UNIT_ID("UnitId"),
  VALUE("Value"),
  CURRENCY("Currency"),
  METRIC("Metric"),
  TOTAL("Total"),
  TIME_INTERVAL("TimeInterval"),
  DATE_PERIOD("DatePeriod"),
  IS_EMPTY("IsEmpty"),
  ACCOUNT("Account"),
  TIMESTAMP("Timestamp");

  private static DataColumn[] ALL_COLUMNS =
      new DataColumn[] {
          ID,
          START,
          END,
          DATE,
          UNIT_NAME,
          UNIT_ID,
          VALUE,
          CURRENCY,
          METRIC,
          TOTAL,
          TIME_INTERVAL,
          DATE_PERIOD,
          IS_EMPTY,
          ACCOUNT,
          TIMESTAMP
      };

  private String label;

  DataColumn(String label) {
    this.label = label;
  }

  /**
   * Returns the stored label, not the constant name, e.g. UNIT_NAME gives "UnitName".
   */
  @Override
  public String toString() {
    return label;
  }
}
