/*
 * Maps a report response header to its name, giving the column name at that position.
 */
package unnamed;

import com.google.api.services.adsense.model.AdsenseReportsGenerateResponse.Headers;
import com.google.common.base.Function;

final class ColumnNameFunction implements Function<Headers, String> {
  @Override
  public final String apply(Headers header) {
    return header.name;
  }
}
