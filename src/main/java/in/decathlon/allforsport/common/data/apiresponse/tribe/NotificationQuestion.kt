/*
 * Gson model for the question an object in a notification can point to.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class NotificationQuestion(
    @SerializedName("_id")
    val id: String,
    @SerializedName("title")
    val title: String?,
)
