/*
 * Gson model for a topic with required id and name, as listed by Featured.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class TopicResponse(
    @SerializedName("_id")
    val id: String,
    @SerializedName("name")
    val name: String,
)
