/*
 * Gson fills the five fields from the JSON keys named in SerializedName, and the Parcelable code
 * lets slots travel in bundles. writeToParcel and createFromParcel must keep the same order: id,
 * start, end, price, timestamp. A Parcel keeps values by position only, so reordering one side
 * would shift every field.
 */
package `in`.decathlon.allforsport.bookingFlow.venue

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One bookable facility slot: its id, start and end time of day ("hh:mm aa"), price, and the
 * slot's date as a UTC timestamp.
 */
data class TimeSlot(
    @SerializedName("ticket_slot_id")
    val id: String?,
    @SerializedName("start_time")
    val startSlotTime: String?,
    @SerializedName("end_time")
    val endSlotTime: String?,
    @SerializedName("total_price")
    val totalPrice: Double,
    @SerializedName("timestamp")
    val timeStamp: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(startSlotTime)
        parcel.writeString(endSlotTime)
        parcel.writeDouble(totalPrice)
        parcel.writeString(timeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            return TimeSlot(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readDouble(), parcel.readString())
        }

        /**
         * Returns an array of nulls for the Parcel machinery to fill.
         */
        override fun newArray(size: Int): Array<TimeSlot?> {
            return arrayOfNulls(size)
        }
    }
}
