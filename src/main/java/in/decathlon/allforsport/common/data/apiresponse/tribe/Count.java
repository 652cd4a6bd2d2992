/*
 * Gson-mapped bundle of activity counters, nested as counts inside Answer, Comment and Post. Every
 * field is a primitive int, so a counter absent from the JSON reads as 0 and cannot be told apart
 * from a real zero. Nothing is summed or derived here; each getter returns one key's value as
 * sent.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class Count {
    @SerializedName("answers")
    private int answers;
    @SerializedName("comments")
    private int comments;
    @SerializedName("edits")
    private int edits;
    @SerializedName("followers")
    private int followers;
    @SerializedName("posts")
    private int posts;
    @SerializedName("questions")
    private int questions;
    @SerializedName("replies")
    private int replies;
    @SerializedName("responses")
    private int responses;
    @SerializedName("subposts")
    private int subposts;
    @SerializedName("subquestions")
    private int subquestions;
    /**
     * Mapped from the upvotes key; only the casing of the Java name differs.
     */
    @SerializedName("upvotes")
    private int upVotes;
    @SerializedName("views")
    private int views;
    @SerializedName("pollVotes")
    private int pollVotes;

    public int getAnswers() {
        return answers;
    }

    public int getComments() {
        return comments;
    }

    public int getEdits() {
        return edits;
    }

    public int getFollowers() {
        return followers;
    }

    public int getPosts() {
        return posts;
    }

    public int getQuestions() {
        return questions;
    }

    public int getReplies() {
        return replies;
    }

    public int getResponses() {
        return responses;
    }

    public int getSubposts() {
        return subposts;
    }

    public int getSubquestions() {
        return subquestions;
    }

    public int getUpVotes() {
        return upVotes;
    }

    public int getViews() {
        return views;
    }
}
