/*
 * Carries a review-rating summary (overall score, per-star counts, optional facility ratings and
 * the review list). Gson fills it from JSON by the serialized names, and Android can pass it
 * between components as a Parcelable. writeToParcel writes every field in a fixed order and
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together. Nested FacilityInfo and Reviews items are written inline through their own
 * writeToParcel and read back through their CREATOR, with an item count written before each list.
 */
package `in`.decathlon.allforsport.common.data.body.reviewRating

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TotalReviewCount(
    @SerializedName("overall_rating")
    val overallRating: Float ,
    @SerializedName("ratings_count")
    val ratingsCount: Int ,
    @SerializedName("reviews_count")
    val reviewsCount: Int ,
    @SerializedName("fivestar_count")
    val fivestarCount: Int,
    @SerializedName("fourstar_count")
    val foutstarCount: Int,
    @SerializedName("threestar_count")
    val threestarCount: Int,
    @SerializedName("twostar_count")
    val twostarCount: Int,
    @SerializedName("onestar_count")
    val onestarCount: Int,

    @SerializedName("facilities")
    val facilityRating: ArrayList<FacilityInfo>?,

    @SerializedName("reviews")
    val reviews: ArrayList<Reviews>
): Parcelable {

    /**
     * The write order is the parcel format: the eight numeric fields, then the facility block,
     * then the reviews block. Reordering or adding a field without the same change in
     * createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(overallRating)
        parcel.writeInt(ratingsCount)
        parcel.writeInt(reviewsCount)
        parcel.writeInt(fivestarCount)
        parcel.writeInt(foutstarCount)
        parcel.writeInt(threestarCount)
        parcel.writeInt(twostarCount)
        parcel.writeInt(onestarCount)
        // A presence flag precedes the nullable list; items carry no per-item flag
        if(facilityRating == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The count tells the reader how many items follow. Two facilities write 1, 2 and then
            // both items back to back, while a null list writes only 0.
            parcel.writeInt(facilityRating.size)
            for (info in facilityRating) {
                info.writeToParcel(parcel, 0)
            }
        }

        // reviews is non-nullable, so it gets a count but no presence flag, and an empty list
        // writes just 0.
        parcel.writeInt(reviews.size)
        for (review in reviews) {
            review.writeToParcel(parcel, 0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalReviewCount> {
        override fun createFromParcel(parcel: Parcel): TotalReviewCount {
            val overallRating = parcel.readFloat()
            val ratingsCount = parcel.readInt()
            val reviewsCount = parcel.readInt()
            val fivestarCount = parcel.readInt()
            val foutstarCount = parcel.readInt()
            val threestarCount = parcel.readInt()
            val twostarCount = parcel.readInt()
            val onestarCount = parcel.readInt()
            val facilityRating: ArrayList<FacilityInfo>?
            if (parcel.readInt() != 0) {
                val facilitySize = parcel.readInt()
                // The size argument only presizes capacity, and the list stays empty until repeat
                // adds the items.
                facilityRating = ArrayList(facilitySize)
                repeat(facilitySize) {
                    facilityRating.add(FacilityInfo.CREATOR.createFromParcel(parcel))
                }
            } else {
                facilityRating = null
            }
            // Read only after the facility block has been fully consumed, so this int is the
            // reviews count and not a facility field.
            val reviewSize = parcel.readInt()
            val reviews = ArrayList<Reviews>(reviewSize)
            repeat(reviewSize) {
                reviews.add(Reviews.CREATOR.createFromParcel(parcel))
            }
            return TotalReviewCount(overallRating, ratingsCount, reviewsCount, fivestarCount, foutstarCount,
                threestarCount, twostarCount, onestarCount, facilityRating, reviews)
        }

        /**
         * Returns slots that are all null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<TotalReviewCount?> {
            return arrayOfNulls(size)
        }
    }


}
