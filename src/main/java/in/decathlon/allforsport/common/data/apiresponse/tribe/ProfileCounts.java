/*
 * Holds a profile's follower and following counts, which Gson fills from JSON and which travel
 * between components as a Parcelable.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileCounts implements Parcelable {

    @SerializedName("followers")
    private int followers;

    @SerializedName("followings")
    private int followings;

    /**
     * This class has no other constructor. followers is read before followings to match the order
     * used in writeToParcel.
     */
    protected ProfileCounts(Parcel in) {
        followers = in.readInt();
        followings = in.readInt();
    }

    public static final Creator<ProfileCounts> CREATOR = new Creator<ProfileCounts>() {
        @Override
        public ProfileCounts createFromParcel(Parcel in) {
            return new ProfileCounts(in);
        }

        @Override
        public ProfileCounts[] newArray(int size) {
            return new ProfileCounts[size];
        }
    };

    public int getFollowers() {
        return followers;
    }

    public int getFollowings() {
        return followings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the constructor reads: followers, then followings.
        dest.writeInt(followers);
        dest.writeInt(followings);
    }
}
