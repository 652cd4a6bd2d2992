/*
 * Gson model holding the list of topics returned as the featured section.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class Featured(
    @SerializedName("topics")
    val topics: ArrayList<TopicResponse>,
)
