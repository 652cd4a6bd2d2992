/*
 * Carries one review between Android components through a Parcel and lets a RecyclerView list work
 * out which rows changed when its review list is replaced. writeToParcel and
 * CREATOR.createFromParcel must handle the nine properties in one shared order. DIFF_CALLBACK
 * matches rows by review id and redraws a row when any property differs.
 */
package `in`.decathlon.allforsport.common.data.body.reviewRating

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

/**
 * One user's rating and review of a service. answers are the chips the user picked. Every
 * property has a default, so Gson builds it through the no-argument constructor and a missing
 * "answers" key leaves an empty list.
 */
data class Reviews(
    @SerializedName("rating_review_id")
    val ratingReviewId: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    @SerializedName("profile_pic_url")
    val profilePicUrl: String? = null,
    val updated_at: String? = null,
    val rating: Int = 0,
    val title: String? = null,
    val review: String? = null,
    val answers: ArrayList<String> = ArrayList()
) : Parcelable {

    /**
     * createFromParcel reads values back in exactly this order: ids and names, then rating as an
     * int, then title, review and answers. Writing title after review without changing the reader
     * would swap the two on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ratingReviewId)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(profilePicUrl)
        parcel.writeString(updated_at)
        parcel.writeInt(rating)
        parcel.writeString(title)
        parcel.writeString(review)
        parcel.writeStringList(answers)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Reviews> {
            override fun createFromParcel(parcel: Parcel): Reviews {
                return Reviews(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(),
                    ArrayList<String>().apply { parcel.readStringList(this) })
            }

            override fun newArray(size: Int): Array<Reviews?> {
                return arrayOfNulls(size)
            }
        }

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Reviews>() {
            override fun areItemsTheSame(oldItem: Reviews, newItem: Reviews): Boolean {
                // Two reviews with null ids count as the same row, because null == null is true in
                // Kotlin.
                return oldItem.ratingReviewId == newItem.ratingReviewId
            }

            override fun areContentsTheSame(oldItem: Reviews, newItem: Reviews): Boolean {
                // Data-class equality compares all nine properties, and compares answers by list
                // content, so a changed chip list redraws the row.
                return oldItem == newItem
            }
        }
    }
}
