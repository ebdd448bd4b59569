/*
 * Represents one entry of a date period choice, pairing a DateRangePreset with an optional custom
 * range and the string resource that labels it. Instances come from create, which looks up the
 * label in a fixed preset-to-resource map, or from createAll, which builds one option per preset.
 * Display text is resolved through the stored Context, and equality ignores the custom range.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.ads.publisher.R;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.List;

/**
 * A selectable date period with an optional custom range.
 */
public final class DatePeriodOption {
  /**
   * Every preset passed to create must have a row here: create unboxes the looked-up Integer, so a
   * missing key throws a NullPointerException.
   */
  private static ImmutableMap<DateRangePreset, Integer> LABELS =
      new ImmutableMap.Builder<DateRangePreset, Integer>()
          .put(DateRangePreset.TODAY, R.string.today)
          .put(DateRangePreset.YESTERDAY, R.string.yesterday)
          .put(DateRangePreset.LAST_7_DAYS, R.string.last_7_days)
          .put(DateRangePreset.THIS_MONTH, R.string.this_month)
          .put(DateRangePreset.LAST_30_DAYS, R.string.last_30_days)
          .put(DateRangePreset.LAST_MONTH, R.string.last_month)
          .put(DateRangePreset.LIFETIME, R.string.lifetime)
          .put(DateRangePreset.CUSTOM, R.string.custom)
          .build();

  public DateRangePreset period;
  public DateRangePair customRange;
  private Context context;
  private int labelRes;

  private DatePeriodOption(
      DateRangePreset period, DateRangePair customRange, Context context, int labelRes) {
    this.period = Preconditions.checkNotNull(period);
    this.customRange = customRange;
    this.context = Preconditions.checkNotNull(context);
    this.labelRes = labelRes;
  }

  @Override
  public String toString() {
    // A set custom range shows its own text in place of the preset's label.
    return customRange == null ? context.getString(labelRes) : customRange.toString();
  }

  @Override
  public int hashCode() {
    // Only period and labelRes are hashed, matching equals, so two CUSTOM options with different
    // ranges are equal and hash alike.
    return Arrays.hashCode(new Object[]{period, labelRes});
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
    DatePeriodOption other = (DatePeriodOption) obj;
    if (labelRes != other.labelRes) {
      return false;
    }
    if (!Objects.equal(period, other.period)) {
      return false;
    }
    return true;
  }

  public static DatePeriodOption create(
      DateRangePreset period, DateRangePair customRange, Context context) {
    // The label resource depends only on the period, so the same period always gets the same
    // label.
    return new DatePeriodOption(period, customRange, context, LABELS.get(period));
  }

  public static List<DatePeriodOption> createAll(Context context) {
    // The list keeps this order; every option starts without a custom range, CUSTOM included.
    return ImmutableList.of(
        create(DateRangePreset.TODAY, null, context),
        create(DateRangePreset.YESTERDAY, null, context),
        create(DateRangePreset.LAST_7_DAYS, null, context),
        create(DateRangePreset.THIS_MONTH, null, context),
        create(DateRangePreset.LAST_30_DAYS, null, context),
        create(DateRangePreset.LAST_MONTH, null, context),
        create(DateRangePreset.LIFETIME, null, context),
        create(DateRangePreset.CUSTOM, null, context));
  }
}
