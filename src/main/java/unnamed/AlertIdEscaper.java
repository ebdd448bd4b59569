/*
 * Quotes an alert's id as an SQL string literal, for building id lists inside SQL text.
 */
package unnamed;

import android.database.DatabaseUtils;
import com.google.api.services.adsense.model.Alert;
import com.google.common.base.Function;

final class AlertIdEscaper implements Function<Alert, String> {
  @Override
  public final String apply(Alert alert) {
    return DatabaseUtils.sqlEscapeString(alert.id);
  }
}
