/*
 * Parcelable holder for a badge type string, parsed by Gson and passed between Android components
 * through a Parcel.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Badge implements Parcelable {
    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
    @SerializedName("type")
    private String type;
    /**
     * Reads the one string written by writeToParcel; any field added must be written and read in
     * the same order.
     */
    protected Badge(Parcel in) {
        type = in.readString();
    }
    public String getType() {
        return type;
    }
    @Override
    public int describeContents() {
        // 0 states that the parcelled contents hold no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
    }
}
