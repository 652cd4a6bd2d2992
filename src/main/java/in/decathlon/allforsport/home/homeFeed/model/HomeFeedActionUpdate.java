/*
 * Pairs a feed index with its entry, both fixed at construction. A mutable action status and
 * optional article and explore adapters can be set afterwards. Identity covers only the index and
 * the entry, which must not be null.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import in.decathlon.allforsport.home.homeFeed.CoreArticleAdapter;
import in.decathlon.allforsport.home.homeFeed.ExploreAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class HomeFeedActionUpdate {
    private final BaseHomeFeedItem baseFeedList;
    private final int position;
    private CoreArticleAdapter feedResult;
    private int actionStatus;
    private ExploreAdapter updatedFeed;

    public final int getPosition() {
        return position;
    }

    public final CoreArticleAdapter getFeedResult() {
        return this.feedResult;
    }

    public final void setFeedResult(CoreArticleAdapter value) {
        this.feedResult = value;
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

    public final ExploreAdapter getUpdatedFeed() {
        return this.updatedFeed;
    }

    public final void setUpdatedFeed(ExploreAdapter value) {
        this.updatedFeed = value;
    }

    public String toString() {
        return "HomeFeedActionUpdate(position=" + this.position + ", baseFeedList=" + this.baseFeedList + ")";
    }

    public int hashCode() {
        // Index first, then the entry's hash. For example position 2 with an entry hashing to 7
        // gives 2*31+7 = 69.
        int result = Integer.hashCode(this.position);
        result = result * 31;
        BaseHomeFeedItem value = this.baseFeedList;
        result += (value != null ? value.hashCode() : 0);
        return result;
    }

    /**
     * Adapters and status are ignored, so updates that differ only there compare equal.
     */
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof HomeFeedActionUpdate) {
                HomeFeedActionUpdate other = (HomeFeedActionUpdate)obj;
                if(this.position == other.position && Intrinsics.areEqual(this.baseFeedList, other.baseFeedList)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public HomeFeedActionUpdate(int position, BaseHomeFeedItem baseFeedList) {
        // Throws on a null entry, so getBaseFeedList never returns null.
        Intrinsics.checkParameterIsNotNull(baseFeedList, "baseFeedList");
        this.position = position;
        this.baseFeedList = baseFeedList;
    }

    /**
     * Same value as getPosition, exposed as a componentN accessor for Kotlin destructuring.
     */
    public final int component1() {
        return this.position;
    }

}
