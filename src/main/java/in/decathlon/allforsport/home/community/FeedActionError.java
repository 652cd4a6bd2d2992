/*
 * Immutable event carrying a row position, its non-null CommunityListItem and an int messageId.
 * equals compares all three, the item through Intrinsics.areEqual, and hashCode mixes them so
 * equal events hash alike.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class FeedActionError {
  private final int position;

  private final CommunityListItem baseFeedList;

  private final int messageId;

  public final CommunityListItem getBaseFeedList() {
    return this.baseFeedList;
  }

  public final int getMessageId() {
    return this.messageId;
  }

  public final int getPosition() {
    return this.position;
  }

  public FeedActionError(int position, CommunityListItem baseFeedList, int messageId) {
    Intrinsics.checkNotNullParameter(baseFeedList, "baseFeedList");
    this.position = position;
    this.baseFeedList = baseFeedList;
    this.messageId = messageId;
  }

  @Override
  public boolean equals(Object other) {
    // Any argument that is not a FeedActionError, null included, fails the instanceof test and
    // yields false.
    if (this != other) {
      return other instanceof FeedActionError && this.position == ((FeedActionError)other).position && Intrinsics.areEqual(this.baseFeedList, ((FeedActionError)other).baseFeedList) && this.messageId == ((FeedActionError)other).messageId;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Base-31 fold in field order: position 1, item hash 2 and messageId 3 give (1*31+2)*31+3 =
    // 1026.
    int result = this.position * 31;
    CommunityListItem item = this.baseFeedList;
    return (result + (item != null ? item.hashCode() : 0)) * 31 + this.messageId;
  }

  @Override
  public String toString() {
    return "FeedActionError(position=" + this.position + ", baseFeedList=" + this.baseFeedList + ", messageId=" + this.messageId + ")";
  }
}
