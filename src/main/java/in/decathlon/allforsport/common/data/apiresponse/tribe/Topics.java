/*
 * Models a topic from JSON through Gson, including its counts, its follow state and a nested array
 * of Path objects. getPicture always prepends the fixed base address, unlike Profile.getPicture,
 * which first checks for a full http address.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class Topics {
    @SerializedName("about")
    private String about;
    @SerializedName("counts")
    private Count counts;
    @SerializedName("followed")
    private boolean followed;
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * A two-dimensional array: the JSON value is an array of arrays of Path objects.
     */
    @SerializedName("paths")
    private Path[][] paths;
    @SerializedName("picture")
    private String picture;
    @SerializedName("type")
    private String type;
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Here user is a plain string, not a User object.
     */
    @SerializedName("user")
    private String user;

    public String getAbout() {
        return about;
    }

    public Count getCounts() {
        return counts;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Path[][] getPaths() {
        return paths;
    }

    public String getPicture() {
        return "https://forum.example/" + picture;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser() {
        return user;
    }

    public boolean isFollowed() {
        return followed;
    }
}
