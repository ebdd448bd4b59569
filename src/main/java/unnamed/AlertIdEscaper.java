package unnamed;

import android.database.DatabaseUtils;

/**
 * Quotes each alert id for use in the NOT IN list.
 */
final class AlertIdEscaper implements Transformer<Alert, String> {
  @Override
  public final String apply(Alert alert) {
    return DatabaseUtils.sqlEscapeString(alert.id);
  }
}
