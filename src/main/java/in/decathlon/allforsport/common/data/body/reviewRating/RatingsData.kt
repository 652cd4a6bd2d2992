package `in`.decathlon.allforsport.common.data.body.reviewRating

import android.os.Parcel
import android.os.Parcelable

/**
 * The rated service a reviews screen shows in its header: its id and type path (events,
 * classpacks, facilities), image, name, dates and times. Handed on as the "ratingData" argument.
 */
data class RatingsData(
    val id: String?,
    val serviceType: String?,
    val imageURL: String?,
    val title: String?,
    val starDate: String?,
    val endDate: String?,
    val startTime: String?,
    val endTime: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (value in listOf(id, serviceType, imageURL, title, starDate, endDate, startTime, endTime)) {
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatingsData> {
        override fun createFromParcel(parcel: Parcel): RatingsData = RatingsData(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<RatingsData?> = arrayOfNulls(size)
    }
}
