/*
 * Gson fills each field from the key named in its SerializedName, with the id coming from "_id".
 * Which keys a result carries depends on its type, and any key absent from the JSON leaves its
 * field null. With getters only, a result stays as parsed.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

/**
 * One community search result: a post, question, group or user, told apart by type.
 */
public class SearchFeed {
    @SerializedName("_id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("picture")
    private String picture;
    @SerializedName("postType")
    private String postType;
    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;
    @SerializedName("slug")
    private String slug;
    /**
     * A nested object parsed from the "profile" key; null when the key is absent.
     */
    @SerializedName("profile")
    private Profile profile;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPostType() {
        return postType;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public Profile getProfile() {
        return profile;
    }
}
