/*
 * Parcelable set of three social profile strings, filled by Gson from JSON and copied between
 * Android components through a Parcel.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Link implements Parcelable {
    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
    @SerializedName("linkedin")
    private String linkedin;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("instagram")
    private String instagram;
    /**
     * Reads linkedin, twitter and instagram in the order writeToParcel writes them; swapping
     * either sequence would hand each value to the wrong field.
     */
    protected Link(Parcel in) {
        linkedin = in.readString();
        twitter = in.readString();
        instagram = in.readString();
    }
    public String getInstagram() {
        return instagram;
    }
    public String getLinkedin() {
        return linkedin;
    }
    public String getTwitter() {
        return twitter;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Any of the three strings may be null, which writeString and readString carry through as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkedin);
        dest.writeString(twitter);
        dest.writeString(instagram);
    }
}
