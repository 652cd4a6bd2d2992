/*
 * Models one question as returned in JSON, mapped field by field through Gson's SerializedName
 * keys, with nested Count, Group, Options, Topics, User and VideoData objects. It has no setters
 * and no constructor of its own, so every value comes from deserialization. A key missing from the
 * JSON leaves its field at the Java default of null, false or 0. Only getUrl changes what it
 * returns, turning the stored relative path into a full address.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Question {
    @SerializedName("anonymous")
    private boolean anonymous;
    /**
     * The JSON key is "counts", but the field and its getter use the singular name count.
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
     * A single Options value held apart from the options list; nothing here checks it against that
     * list.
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
     * Prepends the fixed base address to the stored path on every call, so "q/12" becomes the base
     * plus "q/12". A missing url yields the base followed by the text null.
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
