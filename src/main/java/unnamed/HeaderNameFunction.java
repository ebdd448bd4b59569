/*
 * Guava function returning a report header's name, used by AdSenseClient to check column order.
 */
package unnamed;

import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.common.base.Function;

final class HeaderNameFunction  implements Function {
	@Override
	public final Object apply(Object input) {
		return ((Headers)input).name;
	}
}
