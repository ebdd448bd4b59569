package unnamed;

import android.util.Pair;

/**
 * A (date, value) pair of a report series, ordered by date.
 */
public final class DatedValue extends Pair<DateValue, Double> implements Comparable {

  public DatedValue(DateValue date, double value) {
    super(date, value);
  }

  @Override
  public String toString() {
    return first.toString() + ": " + second;
  }

  @Override
  public int compareTo(Object another) {
    DatedValue datedValue = (DatedValue) another;
    // Only the date instant is compared, so two values on the same date compare as equal.
    // Comparing with any other type throws ClassCastException.
    return first.toInstant().compareTo(datedValue.first.toInstant());
  }
}
