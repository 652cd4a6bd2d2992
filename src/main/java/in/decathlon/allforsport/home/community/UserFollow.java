/*
 * Immutable event pairing an adapter position with the non-null TrendingUser whose follow state
 * changed; equality and hashing cover both fields.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class UserFollow {
  private final int position;

  private final TrendingUser userData;

  public final int getPosition() {
    return this.position;
  }

  public final TrendingUser getUserData() {
    return this.userData;
  }

  public UserFollow(int position, TrendingUser userData) {
    Intrinsics.checkNotNullParameter(userData, "userData");
    this.position = position;
    this.userData = userData;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      // TrendingUser does not override equals or hashCode, so two UserFollow objects are equal
      // only when they share a position and the very same TrendingUser instance.
      return other instanceof UserFollow && this.position == ((UserFollow)other).position && Intrinsics.areEqual(this.userData, ((UserFollow)other).userData);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = this.position * 31;
    TrendingUser user = this.userData;
    return result + (user != null ? user.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "UserFollow(position=" + this.position + ", userData=" + this.userData + ")";
  }
}
