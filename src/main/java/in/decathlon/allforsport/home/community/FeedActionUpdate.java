/*
 * Immutable event pairing an adapter position with the non-null CommunityListItem to redraw there;
 * equality and hashing cover both fields, with the item compared through its own equals.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class FeedActionUpdate {
  private final int position;

  private final CommunityListItem baseFeedList;

  public final CommunityListItem getBaseFeedList() {
    return this.baseFeedList;
  }

  public final int getPosition() {
    return this.position;
  }

  public FeedActionUpdate(int position, CommunityListItem baseFeedList) {
    Intrinsics.checkNotNullParameter(baseFeedList, "baseFeedList");
    this.position = position;
    this.baseFeedList = baseFeedList;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      // Any argument that is not a FeedActionUpdate, null included, fails the instanceof test and
      // yields false.
      return other instanceof FeedActionUpdate && this.position == ((FeedActionUpdate)other).position && Intrinsics.areEqual(this.baseFeedList, ((FeedActionUpdate)other).baseFeedList);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Base-31 fold, so position 0 leaves just the item's hash, and position 1 with item hash 4
    // gives 35.
    int result = this.position * 31;
    CommunityListItem item = this.baseFeedList;
    return result + (item != null ? item.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "FeedActionUpdate(position=" + this.position + ", baseFeedList=" + this.baseFeedList + ")";
  }
}
