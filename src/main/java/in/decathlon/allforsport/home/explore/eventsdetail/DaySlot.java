/*
 * Immutable day and time pair that can be passed in a Bundle or Intent as a Parcelable.
 * writeToParcel writes day then time, and DaySlotCreator reads them back in that same order, so
 * the two must change together.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.os.Parcel;
import android.os.Parcelable;

public final class DaySlot implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DaySlotCreator();
    private final String day;
    private final String time;

    public DaySlot(String day, String time) {
        this.day = day;
        this.time = time;
    }


    public final String getDay() {
        return day;
    }


    public final String getTime() {
        return time;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.day);
        parcel.writeString(this.time);
    }

    /**
     * Rebuilds a DaySlot by reading two strings: the first read becomes day and the second becomes
     * time, mirroring writeToParcel.
     */
    public static final class DaySlotCreator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel parcel) {
            return new DaySlot(parcel.readString(), parcel.readString());
        }

        public final Object[] newArray(int size) {
            return new DaySlot[size];
        }


    }

}
