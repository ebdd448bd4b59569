package unnamed;

import android.util.Pair;

import org.joda.time.LocalDateTime;

/**
 * A (date, value) pair of a report series, ordered by date.
 */
public final class DatedValue extends Pair<LocalDateTime, Double> implements Comparable {

  public DatedValue(LocalDateTime date, double value) {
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
    return first.toLocalDate().compareTo(datedValue.first.toLocalDate());
  }
}
