/*
 * Feed item for a post, created with type code 102 and its key passed to CommunityListItem.
 * Author, feedKey and groupId are fixed at construction, while caption, subtitle, hashtags,
 * counts, pin state, videos and comments are filled in later through setters. The getters hand
 * back the stored lists themselves, so changes made through them alter this item.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.apiresponse.tribe.VideoPostData;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;

public class PostFeedList extends CommunityListItem {
    private final User author;
    private ArrayList<String> hashtags;
    private String subtitle;
    private String caption;
    private final String groupId;
    private final String feedKey;
    private int likeCount;
    private int commentCount;
    private boolean pinned;
    private ArrayList<VideoPostData> videos;
    /**
     * Starts as an empty list, so getComments is non-null until setComments replaces it, possibly
     * with null.
     */
    private ArrayList<PostModel2> comments = new ArrayList<>();

    public int getLikeCount() {
        return likeCount;
    }

    public ArrayList<PostModel2> getComments() {
        return this.comments;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public ArrayList<String> getHashtags() {
        return hashtags;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getFeedKey() {
        return this.feedKey;
    }

    public String getCaption() {
        // A caption that AppUtils.isNullOrBlank rejects reads back as an empty string, so views
        // can bind the result without a null check; the field itself keeps whatever setCaption
        // stored.
        if (AppUtils.isNullOrBlank(caption)) {
            return "";
        }
        return this.caption;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public User getAuthor() {
        return this.author;
    }

    public ArrayList<VideoPostData> getVideos() {
        return videos;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setComments(ArrayList<PostModel2> comments) {
        this.comments = comments;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHashtags(ArrayList<String> hashtags) {
        this.hashtags = hashtags;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setVideos(ArrayList<VideoPostData> videos) {
        this.videos = videos;
    }

    public PostFeedList(String key, String feedKey, String groupId, User author) {
        // 102 is the type code this class hands to CommunityListItem; TrendingUsersFeedList uses
        // 105.
        super(102, key);
        this.author = author;
        this.feedKey = feedKey;
        this.groupId = groupId;
    }

    public void onCommentUpdated(PostModel2 data) {
        // No-op.
    }
}
