/*
 * Models a user from JSON through Gson, with groups, an id, a Profile, a follow flag and a role,
 * and carries the user between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor share one field order: id, then followed, then profile. setFollowed lets callers
 * change the follow flag in place.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class User implements Parcelable {
    @SerializedName("groups")
    private ArrayList<UserGroup> groups;
    @SerializedName("_id")
    private String id;
    @SerializedName("profile")
    private Profile profile;
    @SerializedName("followed")
    private boolean followed;

    @SerializedName("role")
    private String role;


    /**
     * Gives an empty user for callers to fill through the setters; Gson also uses this
     * constructor.
     */
    public User() {
    }

    public ArrayList<UserGroup> getGroups() {
        return groups;
    }

    public String getId() {
        return id;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getRole() {
        return role;
    }

    public boolean isFollowed() {
        return followed;
    }


    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfile(in.decathlon.allforsport.common.data.apiresponse.tribe.Profile profile) {
        this.profile = profile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // followed is written as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (this.followed ? 1 : 0));
        dest.writeParcelable(this.profile, 100);
    }

    protected User(Parcel in) {
        this.id = in.readString();
        this.followed = in.readByte() != 0;
        // Profile's class loader is passed so the nested Profile class can be found while
        // unmarshalling.
        this.profile = in.readParcelable(Profile.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
