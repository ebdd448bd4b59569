/*
 * Guava function that maps a ReportType to its apiName; any other input fails the cast.
 */
package unnamed;

import com.google.common.base.Function;

final class ApiNameFunction implements Function {
	@Override
	public final Object apply(Object input) {
		return ((ReportType)input).apiName;
	}
}
