/*
 * Holds one club member as shown in a member list. The id and name are fixed at construction,
 * while the image, about text, score and the follow, self and verified flags are set later.
 * Equality, hashing and toString use only the id and name, so two instances with a different
 * follow state or score still compare equal.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import kotlin.jvm.internal.Intrinsics;

public final class ClubMember {
    private final String memberId;
    private final String name;
    /**
     * Starts as an empty string, as does about, so both read as empty until set.
     */
    private String imageUrl="";
    private int score;
    private boolean following;
    private boolean self;
    private boolean verified;
    private String about="";

    public ClubMember(String id, String name) {
        super();
        // Rejects a null id or name, so memberId and name are never null afterwards.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.memberId = id;
        this.name = name;
    }

    public final String getAbout() {
        return about;
    }

    public final String getMemberId() {
        return memberId;
    }

    public final String getName() {
        return name;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final int getScore() {
        return score;
    }

    public final boolean getFollowing() {
        return following;
    }

    public final boolean getSelf() {
        return self;
    }

    public final boolean getVerified() {
        return verified;
    }

    public final void setAbout(String about) {
        this.about = about;
    }

    public final void setFollowing(boolean following) {
        this.following = following;
    }

    public final void setSelf(boolean self) {
        this.self = self;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference short-circuits to true; otherwise both memberId and name must match,
        // and any other type returns false.
        if (this != other) {
            if (other instanceof ClubMember) {
                ClubMember member = (ClubMember) other;
                if (Intrinsics.areEqual(memberId, member.memberId) && Intrinsics.areEqual(name, member.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: idHash 10 and nameHash 7 give 10 * 31 + 7 = 317; the null branches give 0, but
        // the constructor check means both fields always hold strings.
        String value = memberId;
        int nameHash = 0;
        int idHash;
        if (value != null) {
            idHash = value.hashCode();
        } else {
            idHash = 0;
        }

        value = name;
        if (value != null) {
            nameHash = value.hashCode();
        }

        return idHash * 31 + nameHash;
    }

    @Override
    public String toString() {
        return "ClubMember(id=" + memberId + ", name=" + name + ")";
    }
}
