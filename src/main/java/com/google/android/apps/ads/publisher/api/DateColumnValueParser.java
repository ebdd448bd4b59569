/*
 * Parses the cell at a fixed column of a report row as a Joda LocalDate in ISO year-month-day
 * form. An empty or malformed cell throws rather than being defaulted.
 */
package com.google.android.apps.ads.publisher.api;

import com.google.android.apps.ads.publisher.util.ReportDates;
import com.google.common.base.Function;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Extracts a LocalDate value from a particular response row element index.
 */
final class DateColumnValueParser
    implements Function<List<String>, LocalDate> {

  private final int columnIndex;

  DateColumnValueParser(int columnIndex) {
    this.columnIndex = columnIndex;
  }

  @Override public LocalDate apply(List<String> row) {
    return LocalDate.parse(row.get(columnIndex));
  }
}
