/*
 * Describes a failed action on one feed entry. The index, the entry (which must not be null) and a
 * message id are fixed at construction, and the action status stays mutable. Only the three
 * constructor values take part in equals, hashCode and toString.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import in.decathlon.allforsport.home.homeFeed.CoreArticleAdapter;
import in.decathlon.allforsport.home.homeFeed.ExploreAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFeedActionError {
    private final int position;
    private final BaseHomeFeedItem baseFeedList;
    private final int messageId;
    private CoreArticleAdapter feedResult;
    private int actionStatus;

    public final int getPosition() {
        return position;
    }

    public final CoreArticleAdapter getFeedResult() {
        return this.feedResult;
    }

    // The value is not stored.
    public final void setBaseFeed(ExploreAdapter baseFeed) {
    }

    public final BaseHomeFeedItem getBaseFeedList() {
        return this.baseFeedList;
    }

    public final int getActionStatus() {
        return this.actionStatus;
    }

    public final void setActionStatus(int value) {
        this.actionStatus = value;
    }

    public String toString() {
        return "HomeFeedActionError(position=" + this.position + ", baseFeedList=" + this.baseFeedList + ", messageId=" + this.messageId + ")";
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so position 3, an entry hashing to 10 and
        // message id 5 give (3*31+10)*31+5 = 3198.
        int result = Integer.hashCode(this.position);
        result = result * 31;
        BaseHomeFeedItem value = this.baseFeedList;
        result = result + (value != null ? value.hashCode() : 0);
        result = result * 31;
        result += Integer.hashCode(this.messageId);
        return result;
    }

    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof HomeFeedActionError) {
                HomeFeedActionError other = (HomeFeedActionError)obj;
                // Compares entries with their own equals, so two errors for equal entries at the
                // same index with the same message id are equal whatever their action status.
                if(this.position == other.position && Intrinsics.areEqual(this.baseFeedList, other.baseFeedList) && this.messageId == other.messageId) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    public HomeFeedActionError(int position, BaseHomeFeedItem baseFeedList, int messageId) {
        // Throws on a null entry, so getBaseFeedList never returns null.
        Intrinsics.checkParameterIsNotNull(baseFeedList, "baseFeedList");
        this.position = position;
        this.baseFeedList = baseFeedList;
        this.messageId = messageId;
    }

    /**
     * Same value as getPosition; the componentN name lets Kotlin code destructure the object.
     */
    public final int component1() {
        return this.position;
    }

}
