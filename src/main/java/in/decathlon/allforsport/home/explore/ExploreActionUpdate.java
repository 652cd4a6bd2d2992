/*
 * Immutable pair of an adapter position and the EventsData for that row, reporting a change to one
 * explore item. Both parts count toward equality and hashing.
 */
package in.decathlon.allforsport.home.explore;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreActionUpdate {
  private final int position;
  private final EventsData eventData;

  public ExploreActionUpdate(int position, EventsData eventData) {
    Intrinsics.checkNotNullParameter(eventData, "eventData");
    this.position = position;
    this.eventData = eventData;
  }

  /** The id of the service whose like changed, as the "for you" list finds its row. */
  public final String getEventId() {
    return this.eventData.getEventId();
  }

  /**
   * Reads the flag from the held EventsData reference, so it follows any later setLiked made on
   * that same object.
   */
  public final boolean getLiked() {
    return this.eventData.isLiked();
  }

  public final EventsData getEventData() {
    return this.eventData;
  }

  public final int getPosition() {
    return this.position;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ExploreActionUpdate) {
        ExploreActionUpdate update = (ExploreActionUpdate)obj;
        if (position == update.position && eventData.equals(update.eventData)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // For position 4 and an eventData hash h, the result is 4*31+h.
    return position * 31 + eventData.hashCode();
  }

  @Override
  public String toString() {
    return "ExploreActionUpdate(position=" + position + ", eventData=" + eventData + ")";
  }
}
