/*
 * Holds one search hit parsed by Gson from the JSON keys named in SerializedName, and tells
 * RecyclerView's DiffUtil how to compare hits: identity by title, contents by full equality.
 */
package `in`.decathlon.allforsport.common.data

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName

data class AlgoliaSearchResponse(
    @SerializedName("name")
    val title:String?,
    @SerializedName(value = "facilities.name")
    val facilityName:String?,
    @SerializedName("classes.names")
    val classesNames:String?,
    @SerializedName("event_id")
    val eventId:String?,
    @SerializedName("facility_id")
    val facilityId:String?,
    @SerializedName("classpack_id")
    val classPackId:String,
    @SerializedName("address")
    val address:String
){
    object DIFF_CALLBACK : DiffUtil.ItemCallback<AlgoliaSearchResponse>() {
        override fun areItemsTheSame(oldItem: AlgoliaSearchResponse, newItem: AlgoliaSearchResponse): Boolean {
            // Equal titles, including two null titles, count as the same item, so a retitled hit
            // is treated as a removal plus an insertion.
            return oldItem.title == newItem.title
        }
        override fun areContentsTheSame(oldItem: AlgoliaSearchResponse, newItem: AlgoliaSearchResponse): Boolean {
            return oldItem == newItem
        }
    }
}
