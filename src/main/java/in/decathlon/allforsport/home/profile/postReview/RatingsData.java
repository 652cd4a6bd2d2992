/*
 * Immutable carrier of five strings about the rated booking that can cross a Parcel. writeToParcel
 * and CREATOR must keep the same field order.
 */
package in.decathlon.allforsport.home.profile.postReview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the rating screen shows of the rated booking, carried under extra_ratings_data: the service
 * id, its image, its name (title), its date (subtitle) and time.
 */
public final class RatingsData implements Parcelable {
    private final String id;
    private final String imageUrl;
    private final String title;
    private final String subTitle;
    private final String time;

    /**
     * Any field may be null; writeString and readString carry null through.
     */
    public RatingsData(String id, String imageUrl, String title, String subTitle, String time) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in constructor order. createFromParcel reads by position, so
        // reordering or adding a field here without the same change there shifts every value.
        parcel.writeString(id);
        parcel.writeString(imageUrl);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeString(time);
    }

    public static final Creator<RatingsData> CREATOR = new Creator<RatingsData>() {
        @Override
        public RatingsData createFromParcel(Parcel parcel) {
            // The argument order here matches the write order above: id, imageUrl, title,
            // subTitle, time.
            return new RatingsData(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        @Override
        public RatingsData[] newArray(int size) {
            return new RatingsData[size];
        }
    };
}
