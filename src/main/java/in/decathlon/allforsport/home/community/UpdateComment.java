/*
 * Immutable event pairing an adapter position with the non-null PostModel2 comment to redraw
 * there; equality and hashing cover both fields, with the comment compared through its own equals.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateComment {
  private final int position;

  private final PostModel2 commentData;

  public final PostModel2 getCommentData() {
    return this.commentData;
  }

  public final int getPosition() {
    return this.position;
  }

  public UpdateComment(int position, PostModel2 commentData) {
    Intrinsics.checkNotNullParameter(commentData, "commentData");
    this.position = position;
    this.commentData = commentData;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof UpdateComment && this.position == ((UpdateComment)other).position && Intrinsics.areEqual(this.commentData, ((UpdateComment)other).commentData);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Base-31 fold, for example position 2 and comment hash 7 give 2*31+7 = 69.
    int result = this.position * 31;
    PostModel2 comment = this.commentData;
    return result + (comment != null ? comment.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "UpdateComment(position=" + this.position + ", commentData=" + this.commentData + ")";
  }
}
