/*
 * Holds one community feed post as a mutable data object. The constructor fixes an id, a
 * description and an author, and every other field is filled afterwards through setters. Most
 * getters return the stored values as they are. Lists are stored and returned by reference, so a
 * caller that changes a list taken from getComments or getVideoPosts changes the post's own list.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.apiresponse.tribe.VideoPostData;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;

public class CommunityPost extends CommunityListItem {
    private String title;
    private String caption;
    private int likeCount;
    private int commentCount;
    /**
     * Boxed Boolean starting at false; setFollowing accepts null, after which getFollowing returns
     * null and auto-unboxing that result would throw a NullPointerException.
     */
    private Boolean following = false;
    private boolean liked;
    private boolean pinned;
    /**
     * Both lists stay null until their setters run.
     */
    private ArrayList<VideoPostData> videoPosts;
    private ArrayList<PollAnswer> comments;
    private final String description;
    private final User author;
    private final String id2;

    public CommunityPost(String clientId, String id, String description, User author) {
        // Passes the fixed value 103 and clientId up to CommunityListItem; the id argument is kept
        // separately in id2.
        super(103, clientId);
        this.id2 = id;
        this.description = description;
        this.author = author;
    }

    public int getLikeCount() {
        return likeCount;
    }
    public String getTitle() {
        return title;
    }
    public int getCommentCount() {
        return commentCount;
    }
    public Boolean getFollowing() {
        return following;
    }
    public ArrayList<PollAnswer> getComments() {
        return comments;
    }
    public String getCaption() {
        // Returns an empty string whenever AppUtils.isNullOrBlank accepts the stored caption,
        // otherwise the caption unchanged.
        if (AppUtils.isNullOrBlank(caption))
            return "";
        else
            return caption;
    }
    public String getDescription() {
        return description;
    }
    public String getId2() {
        return id2;
    }
    public User getAuthor() {
        return author;
    }
    public ArrayList<VideoPostData> getVideoPosts() {
        return videoPosts;
    }
    public boolean getLiked() {
        return liked;
    }
    public boolean getPinned() {
        return pinned;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
    public void setFollowing(Boolean following) {
        this.following = following;
    }
    public void setComments(ArrayList<PollAnswer> comments) {
        this.comments = comments;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    public void setVideoPosts(ArrayList<VideoPostData> videoPosts) {
        this.videoPosts = videoPosts;
    }
}
