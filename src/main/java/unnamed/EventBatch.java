/*
 * Pairs an optional name and a timestamp with lists of events and items, exposing those lists
 * read-only.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/** Named, timestamped lists of events and items. */
public class EventBatch {

  public final long timestamp;

  @Nullable public final String name;

  public final List<Event> events;

  public final List<Item> items;

  public EventBatch(
      @Nullable String name, long timestamp, List<Event> events, List<Item> items) {
    this.name = name;
    this.timestamp = timestamp;
    // The lists are wrapped in unmodifiable views, not copied, so later changes the caller makes
    // to the original lists still show through.
    this.events = Collections.unmodifiableList(events);
    this.items = Collections.unmodifiableList(items);
  }
}
