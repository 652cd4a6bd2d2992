/*
 * Gson model for an object's resource reference; both id and title may be null.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class ResourceId(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
)
