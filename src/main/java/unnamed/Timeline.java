package unnamed;

import androidx.annotation.Nullable;

/**
 * A timeline reports its duration, whether it is live, and the TimeRange in effect at a given
 * time.
 */
public interface Timeline {

  /** A pair of {@link TimeSpan}s. */
  final class TimeRange {

    /** The first time span. */
    public final TimeSpan start;
    /** The second time span. */
    public final TimeSpan end;

    /**
     * Creates a {@code TimeRange} from two time spans.
     *
     * @param start The first time span; must not be null.
     * @param end The second time span; must not be null.
     */
    public TimeRange(TimeSpan start, TimeSpan end) {
      // Both spans are required; equals, hashCode and toString dereference them without null
      // checks.
      if (start == null) {
        throw new NullPointerException();
      }
      this.start = start;
      if (end == null) {
        throw new NullPointerException();
      }
      this.end = end;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || TimeRange.class != obj.getClass()) {
        return false;
      }
      TimeRange other = (TimeRange) obj;
      return start.equals(other.start) && end.equals(other.end);
    }

    @Override
    public int hashCode() {
      // Order matters: swapping start and end gives a different hash, matching equals, which
      // compares the spans position by position.
      return 31 * start.hashCode() + end.hashCode();
    }

    @Override
    public String toString() {
      // A range whose ends are equal prints as one span, e.g. [s] rather than [s, s].
      return "[" + start + (start.equals(end) ? "" : ", " + end) + "]";
    }
  }

  /**
   * @return The duration in microseconds.
   */
  long getDurationUs();

  /**
   * Returns the {@link TimeRange} for the given time.
   *
   * @param timeUs The time, in microseconds.
   * @return The corresponding {@link TimeRange}.
   */
  TimeRange getRangeAt(long timeUs);

  /** @return Whether this timeline is live. */
  boolean isLive();

  /** A {@link Timeline} with a fixed duration and a single {@link TimeRange}. */
  final class FixedTimeline implements Timeline {
    public final long durationUs;
    public final Timeline.TimeRange range;

    /**
     * @param durationUs The duration.
     * @param startUs The time used for both ends of the only {@link TimeRange}.
     */
    public FixedTimeline(long durationUs, long startUs) {
      this.durationUs = durationUs;
      TimeSpan range;
      if (startUs == 0) {
        range = TimeSpan.START;
      } else {
        range = new TimeSpan(0, startUs);
      }
      // The same span object serves as both ends, so toString prints it once.
      this.range = new Timeline.TimeRange(range, range);
    }

    @Override
    public long getDurationUs() {
      return durationUs;
    }

    @Override
    public Timeline.TimeRange getRangeAt(long timeUs) {
      // The range ignores timeUs; every time, inside or outside the duration, maps to it.
      return range;
    }

    @Override
    public boolean isLive() {
      return false;
    }
  }
}
