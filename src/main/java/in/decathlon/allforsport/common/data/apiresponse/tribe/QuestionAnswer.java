/*
 * Models a question together with its comments as returned in JSON, mapped by Gson through
 * SerializedName keys. Its fields and getters match Question's one for one, plus a comments list
 * of plain strings, so a field added to one class is not seen through the other. There are no
 * setters, so values come only from deserialization, and a missing key leaves null, false or 0.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuestionAnswer {
    @SerializedName("anonymous")
    private boolean anonymous;
    /**
     * Comments arrive as plain strings, not as objects. The list is null when the key is absent.
     */
    @SerializedName("comments")
    private ArrayList<String> comments;
    /**
     * Mapped from the key "counts" into the singular field count.
     */
    @SerializedName("counts")
    private Count count;
    @SerializedName("followed")
    private boolean followed;
    @SerializedName("group")
    private Group group;
    @SerializedName("hasReward")
    private boolean hasReward;
    /**
     * The identifier arrives under the key "_id".
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("locked")
    private boolean locked;
    @SerializedName("options")
    private ArrayList<Options> options;
    @SerializedName("privacy")
    private String privacy;
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("score")
    private int score;
    /**
     * Held apart from the options list; nothing here checks it against that list.
     */
    @SerializedName("selectedOption")
    private Options selectedOption;
    @SerializedName("status")
    private String status;
    @SerializedName("title")
    private String title;
    @SerializedName("topics")
    private ArrayList<Topics> topics;
    @SerializedName("type")
    private String type;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("url")
    private String url;
    @SerializedName("user")
    private User user;
    @SerializedName("verified")
    private boolean verified;
    @SerializedName("videos")
    private ArrayList<VideoData> videos;

    public ArrayList<String> getComments() {
        return comments;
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

    public ArrayList<Options> getOptions() {
        return options;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public int getScore() {
        return score;
    }

    public Options getSelectedOption() {
        return selectedOption;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Topics> getTopics() {
        return topics;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Builds the full address by prepending the fixed base to the stored path each time it is
     * called. The stored url itself stays relative.
     */
    public String getUrl() {
        return "https://forum.example/" + url;
    }

    public User getUser() {
        return user;
    }

    public ArrayList<VideoData> getVideos() {
        return videos;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isHasReward() {
        return hasReward;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVerified() {
        return verified;
    }
}
