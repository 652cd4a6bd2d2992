/*
 * Immutable value describing a failed action on one explore row: the adapter position, the row's
 * EventsData and an int message id. Equality compares all three, with eventData compared through
 * EventsData.equals, which looks only at eventId.
 */
package in.decathlon.allforsport.home.explore;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreActionError {
  private final int position;
  private final EventsData eventData;
  private final int messageId;

  public ExploreActionError(int position, EventsData eventData, int messageId) {
    Intrinsics.checkNotNullParameter(eventData, "eventData");
    this.position = position;
    this.eventData = eventData;
    this.messageId = messageId;
  }

  /** The id of the service whose like changed, as the "for you" list finds its row. */
  public final String getEventId() {
    return this.eventData.getEventId();
  }

  /**
   * Reads the flag from the held EventsData reference, so it reflects any later setLiked made on
   * that same object.
   */
  public final boolean getLiked() {
    return this.eventData.isLiked();
  }

  public final EventsData getEventData() {
    return eventData;
  }

  public final int getPosition() {
    return position;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ExploreActionError) {
        ExploreActionError ev = (ExploreActionError) obj;
        if (this.position == ev.position && eventData.equals(ev.eventData) && this.messageId == ev.messageId) {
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
    // Uses the 31-multiplier pattern. For position 2, an eventData hash h and messageId 7, the
    // result is (2*31+h)*31+7.
    return (position * 31 + eventData.hashCode()) * 31 + messageId;
  }

  @Override
  public String toString() {
    return "ExploreActionError(position=" + position + ", eventData=" + eventData + ", messageId=" + messageId + ")";
  }
}
