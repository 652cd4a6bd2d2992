/*
 * Room entity for one opened community result, keyed by its id. The text columns are filled
 * through setters after construction, and the author's profile is flattened into the same row.
 */
package in.decathlon.allforsport.common.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A community search result the user opened, kept in table recent_tribe_searches. The author's
 * profile, when there is one, is stored in the same row (columns userID … userName).
 */
@Entity(tableName = "recent_tribe_searches")
public class RecentSearchTribe {
    /**
     * Only the constructor sets the id. Room passes the stored id back through that constructor
     * when it reads a row.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String type;
    private String content;
    private String name;
    private String picture;
    private String title;
    private String postType;
    @Embedded
    private UserProfile userProfile;

    /**
     * Room builds the object through this single-argument constructor on reads; the other fields
     * follow through the setters.
     */
    public RecentSearchTribe(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getPostType() {
        return postType;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
