/*
 * Models one feed item from JSON through Gson. It holds a type string, an id and a publish time,
 * slots for an Answer, a Post and a Question, and a list of users. The shown code does not tie the
 * type string to which slot is filled, so callers should null-check the slot they read.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Type {
    @SerializedName("answer")
    private Answer answer;
    @SerializedName("_id")
    private String id;
    @SerializedName("post")
    private Post post;
    @SerializedName("publishedAt")
    private String publishedAt;
    @SerializedName("question")
    private Question question;
    @SerializedName("type")
    private String type;
    @SerializedName("users")
    private ArrayList<User> users;

    public Answer getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public Post getPost() {
        return post;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Question getQuestion() {
        return question;
    }

    public String getType() {
        return type;
    }

    public ArrayList<User> getUsers() {
        return users;
    }
}
