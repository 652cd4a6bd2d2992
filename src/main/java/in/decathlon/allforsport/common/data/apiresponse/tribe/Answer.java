/*
 * Gson-mapped answer record that nests other response types: Count holds its counters, Group its
 * group with resolved picture and banner, ImageData its images, plus QuestionAnswer and User
 * objects. Nothing is initialised, so booleans absent from the JSON read as false, and object or
 * list fields as null. Getters hand back the parsed values directly.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Answer {
    @SerializedName("anonymous")
    private boolean anonymous;
    @SerializedName("content")
    private String content;
    /**
     * A single Count object for this answer; keys it lacks read as 0 there.
     */
    @SerializedName("counts")
    private Count count;
    @SerializedName("group")
    private Group group;
    @SerializedName("_id")
    private String id;
    /**
     * Each ImageData resolves a relative src against the community base address when read.
     */
    @SerializedName("images")
    private ArrayList<ImageData> images;
    @SerializedName("privacy")
    private boolean privacy;
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("question")
    private QuestionAnswer question;
    @SerializedName("status")
    private String status;
    @SerializedName("summary")
    private String summary;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("upvoted")
    private boolean upvoted;
    @SerializedName("user")
    private User user;
    @SerializedName("verified")
    private boolean verified;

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

    public String getPublishedAt() {
        return publishedAt;
    }

    public QuestionAnswer getQuestion() {
        return question;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public User getUser() {
        return user;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public boolean isVerified() {
        return verified;
    }
}
