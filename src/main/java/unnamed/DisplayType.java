/*
 * Names the three ways report data can be shown.
 */
package unnamed;

/**
 * How the reporting data will be represented.
 */
public enum DisplayType {
  LINE_CHART_REPORT,
  BAR_CHART_REPORT,
  OVERVIEW_REPORT;

  private static DisplayType[] VALUES = new DisplayType[] {
      LINE_CHART_REPORT,
      BAR_CHART_REPORT,
      OVERVIEW_REPORT
  };

  /**
   * Needs a constant's exact name, and any other string makes valueOf throw.
   */
  public static DisplayType parse(String value) {
    return DisplayType.valueOf(DisplayType.class, value);
  }
}
