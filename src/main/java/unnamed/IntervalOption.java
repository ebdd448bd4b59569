/*
 * One choice in the interval menu: a TimeInterval with its date pattern and label string resource,
 * whose toString gives the localized label. listFor builds the choices open from a starting
 * interval, and of builds a single choice by looking the interval up in the two static maps.
 * equals and hashCode use the same three fields and ignore the context, so two options for one
 * interval compare equal even when built from different contexts.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.ads.publisher.R;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

public final class IntervalOption {
  /**
   * Only DATE, WEEK and MONTH have entries, here and in formatsByInterval, and of depends on both
   * maps.
   */
  private static EnumMap<TimeInterval, Integer> labelsByInterval = Maps.newEnumMap(
    ImmutableMap.of(
      TimeInterval.DATE, R.string.day,
      TimeInterval.WEEK, R.string.week,
      TimeInterval.MONTH, R.string.month));

  private static EnumMap<TimeInterval, String> formatsByInterval = Maps.newEnumMap(
    ImmutableMap.of(
      TimeInterval.DATE, "dd MMM",
      TimeInterval.WEEK, "dd MMM",
      TimeInterval.MONTH, "MMM yyyy"));

  public TimeInterval interval;
  public String format;
  private Context context;
  private int labelRes;

  private IntervalOption(TimeInterval interval, String format, Context context, int labelRes) {
    this.interval = interval;
    this.format = format;
    this.context = context;
    this.labelRes = labelRes;
  }

  @Override public String toString() {
    return context.getString(labelRes);
  }

  @Override public int hashCode() {
    return Arrays.hashCode(new Object[] {labelRes, interval, format});
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (getClass() != obj.getClass()) {
      return false;
    }
    IntervalOption other = (IntervalOption) obj;
    return labelRes == other.labelRes &&
        Objects.equal(interval, other.interval) && Objects.equal(format, other.format);
  }

  /**
   * Returns a list of possible interval values for the options menu, assuming the selection
   * starts from the given interval.
   */
  public static List<IntervalOption> listFor(Context context, TimeInterval start) {
    // DATE yields [DATE, WEEK, MONTH], WEEK yields [WEEK, MONTH] and MONTH yields only [MONTH]; a
    // null start throws NullPointerException at the switch.
    ImmutableList.Builder<IntervalOption> builder = ImmutableList.builder();
    // The fall-through here is intentional, we want all bigger intervals too.
    switch (start) {
      case DATE:
        builder.add(of(TimeInterval.DATE, context));
        // Fall-through.
      case WEEK:
        builder.add(of(TimeInterval.WEEK, context));
        // Fall-through.
      case MONTH:
        break;
      default:
        throw new IllegalArgumentException("Invalid interval: " + start);
    }

    builder.add(of(TimeInterval.MONTH, context));

    return builder.build();
  }

  /**
   * Returns an option for the given time interval.
   */
  public static IntervalOption of(TimeInterval interval, Context context) {
    // An interval missing from labelsByInterval gives a null Integer, and unboxing it into the int
    // labelRes throws NullPointerException.
    return new IntervalOption(interval, formatsByInterval.get(interval), context,
        labelsByInterval.get(interval));
  }
}
