/*
 * Holds a topic name, about text and upsert flag under matching JSON keys.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class CreateTopicRequest(
    @SerializedName("name")
    val name: String,

    @SerializedName("about")
    val about: String,

    @SerializedName("upsert")
    val upsert : Boolean
)
