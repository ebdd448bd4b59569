/*
 * Reads a fixed column of a report row as a number, as a Guava Function over rows.
 */
package com.google.android.apps.ads.publisher.api;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.base.Strings;

import java.util.List;

/**
 * Extracts a Double value from a particular response row element index.
 */
final class DoubleColumnValueParser implements Function<List<String>, Double> {

  private static final String LOG_TAG = "DoubleColumnValueParser";

  private final int columnIndex;

  DoubleColumnValueParser(int columnIndex) {
    this.columnIndex = columnIndex;
  }

  @Override public Double apply(List<String> row) {
    // Empty cells become null, which parse turns into 0.0.
    return parse(Strings.emptyToNull(row.get(columnIndex)), 0.0);
  }

  private double parse(String value, double defaultValue) {
    double result = defaultValue;
    if (value != null) {
      try {
        result = Double.parseDouble(value);
      } catch (NumberFormatException e) {
        // Text that is not a number is logged and yields 0.0, so one bad cell does not abort the
        // report.
        Log.e(LOG_TAG, "Illegal value " + value + " in column " + columnIndex, e);
      }
    }
    return result;
  }
}
