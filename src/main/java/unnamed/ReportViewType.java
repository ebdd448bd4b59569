package unnamed;

/**
 * How the reporting data will be represented.
 */
public enum ReportViewType {
  LINE_CHART_REPORT,
  BAR_CHART_REPORT,
  OVERVIEW_REPORT;

  private static ReportViewType[] VALUES = new ReportViewType[] {
      LINE_CHART_REPORT,
      BAR_CHART_REPORT,
      OVERVIEW_REPORT
  };

  /**
   * Enum.valueOf needs an exact, case-sensitive constant name. Any other name throws
   * IllegalArgumentException.
   */
  public static ReportViewType parse(String value) {
    return ReportViewType.valueOf(ReportViewType.class, value);
  }
}
