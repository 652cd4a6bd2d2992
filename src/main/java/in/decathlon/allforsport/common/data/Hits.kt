/*
 * Wraps the list found under the JSON key "hits" and gives DiffUtil a way to compare whole Hits
 * objects.
 */
package `in`.decathlon.allforsport.common.data

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Hits(
    @SerializedName("hits")
    val algoliaSearchResponse:ArrayList<AlgoliaSearchResponse>
){

    object DIFF_CALLBACK : DiffUtil.ItemCallback<Hits>() {
        override fun areItemsTheSame(oldItem: Hits, newItem: Hits): Boolean {
            // List equality compares elements in order with data class equals, so this gives the
            // same answer as areContentsTheSame.
            return oldItem.algoliaSearchResponse == newItem.algoliaSearchResponse
        }
        override fun areContentsTheSame(oldItem: Hits, newItem: Hits): Boolean {
            return oldItem == newItem
        }
    }

}
