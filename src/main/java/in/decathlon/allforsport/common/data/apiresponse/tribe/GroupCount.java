/*
 * Gson-mapped group totals for members, posts and questions; as primitive ints, any key missing
 * from the JSON reads as 0.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class GroupCount {
    @SerializedName("members")
    private int members;
    @SerializedName("posts")
    private int posts;
    @SerializedName("questions")
    private int questions;

    public int getMembers() {
        return members;
    }

    public int getPosts() {
        return posts;
    }

    public int getQuestions() {
        return questions;
    }
}
