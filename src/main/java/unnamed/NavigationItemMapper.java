/*
 * Guava function the drawer controller uses to turn each looked-up ReportPageInfo into a
 * NavigationReportItem bound to the drawer's activity.
 */
package unnamed;

import com.google.common.base.Function;

final class NavigationItemMapper implements Function {
	private NavigationDrawerController drawer;

	NavigationItemMapper(NavigationDrawerController drawer) {
		this.drawer = drawer;
	}

	@Override
	public final Object apply(Object item) {
		ReportPageInfo pageInfo = (ReportPageInfo) item;
		return new NavigationReportItem(pageInfo, drawer.activity);
	}
}
