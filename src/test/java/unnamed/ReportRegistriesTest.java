/*
 * Checks the static registries for every ReportType except PAYMENTS: earnings must be the first
 * metric, overview and entire-account reports get no dimensions, and all other reports get two. A
 * second test pins that the ad-unit breakdown carries coverage and no page views, while sites
 * carry the reverse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The registries every report page rests on: which metrics (tabs) and dimensions each report type gets. */
public class ReportRegistriesTest {

  @Test
  public void everyReportButPaymentsHasTabsAndTopListsGroupByIdAndName() {
    for (ReportType type : ReportType.values()) {
      if (type == ReportType.PAYMENTS) {
        continue;
      }
      assertEquals(Metric.EARNINGS, ReportMetricRegistry.metricsFor(type).get(0));
      int dimensions = ReportDimensions.DIMENSIONS_BY_REPORT_TYPE.get(type).size();
      // type.toString() names the failing type in the assertion message.
      assertEquals(type.toString(), type == ReportType.OVERVIEW || type == ReportType.ENTIRE_ACCOUNT ? 0 : 2,
          dimensions);
    }
  }

  @Test
  public void adBreakdownsShowCoverageInsteadOfPageViews() {
    assertTrue(ReportMetricRegistry.metricsFor(ReportType.TOP_AD_UNITS).contains(Metric.AD_REQUESTS_COVERAGE));
    assertFalse(ReportMetricRegistry.metricsFor(ReportType.TOP_AD_UNITS).contains(Metric.PAGE_VIEWS));
    assertTrue(ReportMetricRegistry.metricsFor(ReportType.TOP_SITES).contains(Metric.PAGE_VIEWS));
    assertFalse(ReportMetricRegistry.metricsFor(ReportType.TOP_SITES).contains(Metric.AD_REQUESTS_COVERAGE));
  }
}
