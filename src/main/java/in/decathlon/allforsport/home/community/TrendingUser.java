/*
 * Parcelable model of a suggested user with id, image URL, name, score, follow state and token.
 * writeToParcel and the protected Parcel constructor must keep the same field order, id, imageUrl,
 * userName, following as a byte and then token. CREATOR rebuilds instances through that
 * constructor and sizes arrays for batch reads.
 */
package in.decathlon.allforsport.home.community;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendingUser implements Parcelable {
    private final String id;
    private final String imageUrl;
    private final String userName;
    private int score;
    private boolean following;
    private String token;
    public static final Parcelable.Creator<TrendingUser> CREATOR = new Parcelable.Creator<TrendingUser>() {
        @Override
        public TrendingUser createFromParcel(Parcel in) {
            return new TrendingUser(in);
        }

        @Override
        public TrendingUser[] newArray(int size) {
            return new TrendingUser[size];
        }
    };

    public String getId() {
        return this.id;
    }

    public int getScore() {
        return this.score;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isFollowing() {
        return this.following;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.userName);
        // Stores following as 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(this.following ? (byte)1 : (byte)0);
        parcel.writeString(this.token);
    }

    @Override
    public int describeContents() {
        // 0 signals that the flattened object holds no file descriptors.
        return 0;
    }

    /**
     * Built this way, following starts false and token starts null until their setters run.
     */
    public TrendingUser(String id, String imageUrl, String userName, int score) {
        this.id = id;
        this.userName = userName;
        this.imageUrl = imageUrl;
        this.score = score;
    }

    protected TrendingUser(Parcel parcel) {
        this.id = parcel.readString();
        this.imageUrl = parcel.readString();
        this.userName = parcel.readString();
        this.following = parcel.readByte() != 0;
        this.token = parcel.readString();
    }

}
