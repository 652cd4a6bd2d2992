/*
 * Immutable value describing a feed filter choice: a nullable type, a non-null groupId and a
 * non-null feedOrFilter string. The primary constructor rejects a null groupId or feedOrFilter.
 * The mask constructor puts in defaults before delegating to it, and equals, hashCode and toString
 * cover all three fields.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedCategoryParameters {
  private final String type;

  private final String groupId;

  private final String feedOrFilter;

  public final String getType() {
    return this.type;
  }

  public final String getGroupId() {
    return this.groupId;
  }

  public final String getFeedOrFilter() {
    return this.feedOrFilter;
  }

  public FeedCategoryParameters(String type, String groupId, String feedOrFilter) {
    Intrinsics.checkNotNullParameter(groupId, "groupId");
    Intrinsics.checkNotNullParameter(feedOrFilter, "feedOrFilter");
    this.type = type;
    this.groupId = groupId;
    this.feedOrFilter = feedOrFilter;
  }

  // Bits in mask select the default type (null) and groupId ("").
  public FeedCategoryParameters(String type, String groupId, String feedOrFilter, int mask, DefaultConstructorMarker marker) {
    // Only bits 1 and 2 are read, and feedOrFilter is always taken as passed; for example mask 3
    // yields (null, "", feedOrFilter). The marker argument is not read.
    this((mask & 1) != 0 ? null : type, (mask & 2) != 0 ? "" : groupId, feedOrFilter);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof FeedCategoryParameters && Intrinsics.areEqual(this.type, ((FeedCategoryParameters)other).type) && Intrinsics.areEqual(this.groupId, ((FeedCategoryParameters)other).groupId) && Intrinsics.areEqual(this.feedOrFilter, ((FeedCategoryParameters)other).feedOrFilter);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Base-31 fold in field order, with a null type counting as 0: field hashes 1, 2 and 3 give
    // (1*31+2)*31+3 = 1026.
    String value = this.type;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.groupId;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.feedOrFilter;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "FeedCategoryParameters(type=" + this.type + ", groupId=" + this.groupId + ", feedOrFilter=" + this.feedOrFilter + ")";
  }
}
