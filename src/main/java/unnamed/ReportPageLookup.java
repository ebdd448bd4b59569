package unnamed;

import com.google.common.base.Function;

/**
 * Looks up the ReportPageInfo for a ReportType.
 */
final class ReportPageLookup implements Function<ReportType, ReportPageInfo> {
  @Override
  public ReportPageInfo apply(ReportType reportType) {
    // Delegates to the static table, so unmapped report types give null.
    return ReportPageInfo.forReport(reportType);
  }
}
