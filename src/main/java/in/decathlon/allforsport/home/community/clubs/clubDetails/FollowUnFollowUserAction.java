/*
 * Immutable pair of a list position and a ClubMember, with value equality over both.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import kotlin.jvm.internal.Intrinsics;

public final class FollowUnFollowUserAction {
    private final int position;
    private final ClubMember member;

    public FollowUnFollowUserAction(int position, ClubMember member) {
        super();
        // Rejects a null member, so the null branch in hashCode is never taken.
        Intrinsics.checkNotNullParameter(member, "member");
        this.position = position;
        this.member = member;
    }

    public final ClubMember getMember() {
        return member;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FollowUnFollowUserAction) {
                FollowUnFollowUserAction action = (FollowUnFollowUserAction) other;
                // Member equality compares only the id and name, so two actions for the same
                // member at the same position are equal even if the follow state differs.
                if (position == action.position && Intrinsics.areEqual(member, action.member)) {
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
        int positionValue = this.position;
        ClubMember clubMember = member;
        int memberHash;
        if (clubMember != null) {
            memberHash = clubMember.hashCode();
        } else {
            memberHash = 0;
        }

        // Example: position 3 and a member hash of 317 give 3 * 31 + 317 = 410.
        return positionValue * 31 + memberHash;
    }

    @Override
    public String toString() {
        return "FollowUnFollowUserAction(position=" + this.position + ", member=" + member + ")";
    }
}
