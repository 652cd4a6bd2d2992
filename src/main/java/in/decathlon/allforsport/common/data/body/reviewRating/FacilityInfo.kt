/*
 * Gson fills id and name from their JSON keys. The Parcelable code writes and reads them in the
 * same order, id then name, and the two sides must match because a Parcel keeps values by position
 * only.
 */
package `in`.decathlon.allforsport.common.data.body.reviewRating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One facility of a rated place, in TotalReviewCount.facilities.
 */
data class FacilityInfo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacilityInfo> {
        override fun createFromParcel(parcel: Parcel): FacilityInfo {
            return FacilityInfo(parcel.readString(), parcel.readString())
        }

        /**
         * Returns an array of nulls for the Parcel machinery to fill.
         */
        override fun newArray(size: Int): Array<FacilityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
