/*
 * Immutable event pairing an adapter position with the non-null CommunityListItem whose action
 * failed at the API. equals compares the position and the item through Intrinsics.areEqual, so two
 * events for the same row and an equal item compare equal.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class FeedActionApiError {
  private final int position;

  private final CommunityListItem baseFeedList;

  public final CommunityListItem getBaseFeedList() {
    return this.baseFeedList;
  }

  public final int getPosition() {
    return this.position;
  }

  public FeedActionApiError(int position, CommunityListItem baseFeedList) {
    Intrinsics.checkNotNullParameter(baseFeedList, "baseFeedList");
    this.position = position;
    this.baseFeedList = baseFeedList;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof FeedActionApiError && this.position == ((FeedActionApiError)other).position && Intrinsics.areEqual(this.baseFeedList, ((FeedActionApiError)other).baseFeedList);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Base-31 fold of the two fields, for example position 2 and item hash 5 give 2*31+5 = 67.
    int result = this.position * 31;
    CommunityListItem item = this.baseFeedList;
    return result + (item != null ? item.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "FeedActionApiError(position=" + this.position + ", baseFeedList=" + this.baseFeedList + ")";
  }
}
