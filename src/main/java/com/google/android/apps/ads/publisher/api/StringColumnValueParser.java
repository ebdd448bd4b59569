package com.google.android.apps.ads.publisher.api;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import java.util.List;

/**
 * Extracts a String value from a particular response row element index.
 */
final class StringColumnValueParser
    implements Function<List<String>, String> {

  private final int columnIndex;

  StringColumnValueParser(int columnIndex) {
    this.columnIndex = columnIndex;
  }

  /**
   * An empty cell becomes null. Immutable collections built from the result reject it with
   * NullPointerException.
   */
  @Override public String apply(List<String> row) {
    return Strings.emptyToNull(row.get(columnIndex));
  }
}
