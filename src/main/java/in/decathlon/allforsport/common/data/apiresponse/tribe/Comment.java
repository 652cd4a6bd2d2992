/*
 * Gson-mapped comment with its body, counters, author and vote state. replies and upvotes arrive
 * as lists of strings, and upvoted is a separate flag, so this class does not tie the list and the
 * flag together. Absent lists and objects read as null, and an absent score as 0.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Comment {
    /**
     * Count nests the per-comment counters; missing counter keys read as 0 there.
     */
    @SerializedName("counts")
    private Count count;
    @SerializedName("body")
    private String body;
    @SerializedName("_id")
    private String id;
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("replies")
    private ArrayList<String> replies;
    @SerializedName("score")
    private int score;
    @SerializedName("status")
    private String status;
    @SerializedName("summary")
    private String summary;
    /**
     * Parsed from the upvotes key as plain strings; nothing here counts them.
     */
    @SerializedName("upvotes")
    private ArrayList<String> upVotes;
    @SerializedName("upvoted")
    private boolean upVoted;
    @SerializedName("user")
    private User user;

    public String getBody() {
        return body;
    }

    public Count getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public ArrayList<String> getReplies() {
        return replies;
    }

    public int getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<String> getUpVotes() {
        return upVotes;
    }

    public boolean isUpVoted() {
        return upVoted;
    }

    public User getUser() {
        return user;
    }
}
