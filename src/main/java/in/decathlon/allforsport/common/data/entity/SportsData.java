/*
 * Holds one sport as a row of the Room table sports, keyed by id. It also implements Parcelable:
 * writeToParcel puts its four strings into a Parcel, and CREATOR rebuilds the object through the
 * Parcel constructor. Only the image can change after construction.
 */
package in.decathlon.allforsport.common.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "sports")
public class SportsData implements Parcelable {
    /**
     * Room needs a non-null primary key, so callers must pass a non-null id. Two objects with the
     * same id map to the same row.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String sportName;
    private String sportImage;
    private String sportsCategory;

    public SportsData(@NonNull String id, String sportName, String sportImage, String sportsCategory) {
        this.id = id;
        this.sportName = sportName;
        this.sportImage = sportImage;
        this.sportsCategory = sportsCategory;
    }

    public String getId() {
        return id;
    }

    public String getSportImage() {
        return sportImage;
    }

    public String getSportName() {
        return sportName;
    }

    public String getSportsCategory() {
        return sportsCategory;
    }

    public void setSportImage(String sportImage) {
        this.sportImage = sportImage;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, image, category must match the read order in the Parcel
        // constructor. Swapping two writes would silently swap those fields on the receiving side.
        dest.writeString(this.id);
        dest.writeString(this.sportName);
        dest.writeString(this.sportImage);
        dest.writeString(this.sportsCategory);
    }

    protected SportsData(Parcel in) {
        this.id = in.readString();
        this.sportName = in.readString();
        this.sportImage = in.readString();
        this.sportsCategory = in.readString();
    }

    public static final Creator<SportsData> CREATOR = new Creator<SportsData>() {
        @Override
        public SportsData createFromParcel(Parcel source) {
            return new SportsData(source);
        }

        @Override
        public SportsData[] newArray(int size) {
            return new SportsData[size];
        }
    };
}
