/*
 * Holds one user profile read from JSON through Gson's SerializedName keys, and carries it between
 * Android components as a Parcelable. Three getters do more than return a field: getName formats
 * the name through AppUtils.toTitleCase, getPicture turns a relative picture path into a full
 * address, and getTitle replaces null with an empty string. writeToParcel and the Parcel
 * constructor must keep the same field order, and the nested Link, Badge and ProfileCounts objects
 * travel through their own Parcelable code.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.utils.AppUtils;

public class Profile implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("verified")
    private boolean verified;

    @SerializedName("picture")
    private String picture;

    @SerializedName("gender")
    private String gender;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("score")
    private int score;

    @SerializedName("username")
    private String username;

    @SerializedName("links")
    private Link link;

    @SerializedName("badge")
    private Badge badge;

    @SerializedName("counts")
    private ProfileCounts counts;

    public Badge getBadge() {
        return badge;
    }

    public ProfileCounts getCounts() {
        return counts;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public Link getLink() {
        return link;
    }

    /**
     * Formats the name on every read. The field keeps the raw value that Gson or setName stored,
     * so the formatted text is never saved back.
     */
    public String getName() {
        return AppUtils.toTitleCase(name);
    }

    /**
     * Returns the picture unchanged when it is non-blank and starts with http, a test that also
     * covers https. Otherwise the fixed base address is prepended, so "img/a.png" becomes the base
     * plus "img/a.png". A null picture yields the base followed by the text null, because Java
     * string concatenation renders null that way.
     */
    public String getPicture() {
        if (!AppUtils.isNullOrBlank(picture) && (picture.startsWith("http") || picture.startsWith("https"))) {
            return picture;
        } else {
            return "https://forum.example/" + picture;
        }
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        // Never returns null, so callers can display or measure the title without a null check.
        return title != null ? title : "";
    }

    public String getUsername() {
        return username;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setCounts(ProfileCounts counts) {
        this.counts = counts;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Adding, removing or
        // reordering a field in one place but not the other shifts every later read.
        dest.writeString(this.id);
        // verified is stored as one byte, 1 for true and 0 for false. The constructor reads any
        // nonzero byte as true.
        dest.writeByte((byte) (this.verified ? 1 : 0));
        dest.writeString(this.picture);
        dest.writeString(this.gender);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.score);
        dest.writeString(this.username);
        // Each nested object is written with its class name so that readParcelable can rebuild it.
        // A null link, badge or counts is written as a null marker and read back as null.
        dest.writeParcelable(this.link, 101);
        dest.writeParcelable(this.badge, 102);
        dest.writeParcelable(this.counts, 103);
    }

    /**
     * Lets Gson and callers create an empty profile that is then filled through the setters.
     */
    public Profile() {
    }

    /**
     * Used only by CREATOR. The reads follow the order of the writes in writeToParcel: id,
     * verified, picture, gender, name, title, score, username, link, badge, counts.
     */
    private Profile(Parcel in) {
        this.id = in.readString();
        this.verified = in.readByte() != 0;
        this.picture = in.readString();
        this.gender = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.score = in.readInt();
        this.username = in.readString();
        // Each nested read passes that class's own loader so the class can be found while
        // unmarshalling.
        this.link = in.readParcelable(Link.class.getClassLoader());
        this.badge = in.readParcelable(Badge.class.getClassLoader());
        this.counts = in.readParcelable(ProfileCounts.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild Profile objects and arrays from a Parcel.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
