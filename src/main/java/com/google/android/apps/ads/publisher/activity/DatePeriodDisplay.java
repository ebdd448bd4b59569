/*
 * Wraps a DatePeriod together with an optional concrete date range and the string resource id of
 * its label, so it can serve as an entry in the date range picker. Both factories look the label
 * id up in a fixed map and keep the Context so that toString can render the text later. toString
 * shows the range's own text when a range is set, and otherwise shows the localized label.
 * Equality and hashing use only the period and label id, so two displays for the same period with
 * different ranges compare equal.
 */
package com.google.android.apps.ads.publisher.activity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.android.apps.ads.publisher.R;
import com.google.android.apps.ads.publisher.api.DatePeriod;
import unnamed.DateRangePair;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

/**
 * Used for the picker for data ranges.
 */
public class DatePeriodDisplay {
  /**
   * Any period passed to the factories needs an entry here; otherwise get returns null, and
   * unboxing it into the int constructor argument throws NullPointerException.
   */
  private static final Map<DatePeriod, Integer> DATE_PERIOD_TO_STRING_ID =
      ImmutableMap.<DatePeriod, Integer>builder()
          .put(DatePeriod.TODAY, R.string.today)
          .put(DatePeriod.YESTERDAY, R.string.yesterday)
          .put(DatePeriod.LAST_7_DAYS, R.string.last_7_days)
          .put(DatePeriod.THIS_MONTH, R.string.this_month)
          .put(DatePeriod.LAST_30_DAYS, R.string.last_30_days)
          .put(DatePeriod.LAST_MONTH, R.string.last_month)
          .put(DatePeriod.LIFETIME, R.string.lifetime)
          .put(DatePeriod.CUSTOM, R.string.custom)
          .build();

  private Context context;
  private DatePeriod datePeriod;
  /**
   * Null when only the period is known, which makes toString fall back to the label text.
   */
  private DateRangePair dateRange;
  private int textId;

  /**
   * @param context This is just needed for the {@link #toString()} method.
   */
  private DatePeriodDisplay(
      DatePeriod datePeriod, @Nullable DateRangePair dateRange, Context context, int textId) {
    // Fails fast with NullPointerException, so equals can call datePeriod.equals without a null
    // check.
    this.datePeriod = Preconditions.checkNotNull(datePeriod);
    this.dateRange = dateRange;
    this.context = Preconditions.checkNotNull(context);
    this.textId = textId;
  }

  public int getTextId() {
    return textId;
  }

  public DatePeriod getDatePeriod() {
    return datePeriod;
  }

  @Nullable
  public DateRangePair getDateRange() {
    return dateRange;
  }
  @Override
  public String toString() {
    // For example, CUSTOM with a range shows the range's text, while CUSTOM without one shows the
    // localized label for R.string.custom.
    return dateRange != null ? dateRange.toString() : context.getString(textId);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;

    // dateRange is left out so that hashCode stays consistent with equals, which ignores it as
    // well.
    result = prime * result + ((datePeriod == null) ? 0 : datePeriod.hashCode());
    result = prime * result + textId;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (getClass() != obj.getClass()) {
      return false;
    }

    DatePeriodDisplay other = (DatePeriodDisplay) obj;
    if (!datePeriod.equals(other.datePeriod)) {
      return false;
    }

    if (textId != other.textId) {
      return false;
    }

    return true;
  }

  /**
   * Values that can be used for selecting the date range that should be displayed.
   */
  public static List<DatePeriodDisplay> getNavigationValues(Context context) {
    // The list order is the order the entries appear in the picker, so position 0 is TODAY and
    // position 7 is CUSTOM.
    return ImmutableList.of(
        forDatePeriod(DatePeriod.TODAY, context),
        forDatePeriod(DatePeriod.YESTERDAY, context),
        forDatePeriod(DatePeriod.LAST_7_DAYS, context),
        forDatePeriod(DatePeriod.THIS_MONTH, context),
        forDatePeriod(DatePeriod.LAST_30_DAYS, context),
        forDatePeriod(DatePeriod.LAST_MONTH, context),
        forDatePeriod(DatePeriod.LIFETIME, context),
        forDatePeriod(DatePeriod.CUSTOM, context));
  }

  /**
   * @param context This is just needed for the {@link #toString()} method.
   */
  public static DatePeriodDisplay forDatePeriod(DatePeriod datePeriod, Context context) {
    return forDatePeriodAndRange(datePeriod, null, context);
  }

  /**
   * @param context This is just needed for the {@link #toString()} method.
   */
  public static DatePeriodDisplay forDatePeriodAndRange(DatePeriod datePeriod, 
      @Nullable DateRangePair dateRange, Context context) {
    // The Integer from the map is auto-unboxed for the int textId parameter.
    return new DatePeriodDisplay(datePeriod, dateRange, context,
        DATE_PERIOD_TO_STRING_ID.get(datePeriod));
  }
}
