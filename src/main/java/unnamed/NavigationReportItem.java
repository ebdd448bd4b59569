/*
 * Drawer entry for one report page. Payments go to PaymentsActivity and every other report to
 * ReportActivity. Opening the entry starts that activity with a content URI naming the report.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.ads.publisher.activity.PaymentsActivity;
import com.google.android.apps.ads.publisher.activity.ReportActivity;

public final class NavigationReportItem extends ActionMenuItem {
	private ReportPageInfo pageInfo;
	private Context context;
	public NavigationReportItem(ReportPageInfo item, Context context) {
		// The fifth argument is true when the report has no API name.
		super(item.titleRes, item.iconRes, item.camelName, 
				item.report == ReportType.PAYMENTS ? PaymentsActivity.class : ReportActivity.class, 
				item.report.apiName == null, context);
		this.pageInfo = item;
		this.context = context;
	}
	
	@Override
	public final void open() {
		Intent intent = new Intent(context, activityClass);
		// CLEAR_TOP brings back an existing instance of the target activity in the task and drops
		// the activities above it, instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction(Intent.ACTION_VIEW);
		String reportName = pageInfo.report.name().toLowerCase();
		Uri url = Uri.parse(
				new StringBuilder(10 + String.valueOf(reportName).length())
						.append("content:///").append(reportName).toString());
		intent.setData(url);
		context.startActivity(intent);
	}
}
