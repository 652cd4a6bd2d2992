/*
 * Gson-mapped post with its body, author, group, counters, comments, topics and media lists.
 * Nested types do their own work when read: Group and each ImageData prefix relative image paths
 * with the community base address, and Count supplies the counters. Lists and objects are null
 * when their keys are absent, and booleans are false.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Post {
    /**
     * Holds full Comment objects, unlike Comment's own replies list, which holds only strings.
     */
    @SerializedName("comments")
    private ArrayList<Comment> comments;
    @SerializedName("counts")
    private Count count;
    /**
     * Filled from content or, for responses that carry intro instead, from intro; if both keys
     * appear, Gson keeps the one read last.
     */
    @SerializedName(value = "content", alternate = "intro")
    private String content;
    @SerializedName("group")
    private Group group;
    @SerializedName("_id")
    private String id;
    @SerializedName("images")
    private ArrayList<ImageData> images;
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("status")
    private String status;
    @SerializedName("summary")
    private String summary;
    @SerializedName("topics")
    private ArrayList<Topics> topics;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("user")
    private User user;
    @SerializedName("videos")
    private ArrayList<VideoData> videos;
    @SerializedName("verified")
    private boolean verified;
    @SerializedName("upvoted")
    private boolean upVoted;
    /**
     * A string here, while Answer keeps its privacy key as a boolean, so the two classes are not
     * interchangeable on this field.
     */
    @SerializedName("privacy")
    private String privacy;

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public Count getCount() {
        return count;
    }

    public Group getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ImageData> getImages() {
        return images;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<Topics> getTopics() {
        return topics;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return user;
    }

    public ArrayList<VideoData> getVideos() {
        return videos;
    }

    public boolean isUpVoted() {
        return upVoted;
    }

    public boolean isVerified() {
        return verified;
    }
}
