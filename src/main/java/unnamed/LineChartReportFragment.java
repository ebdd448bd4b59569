/*
 * Empty subclass that adds nothing to ContentFragment.
 */
package unnamed;

public final class LineChartReportFragment extends ContentFragment {

}
