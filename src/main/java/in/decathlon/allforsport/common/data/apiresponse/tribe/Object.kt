/*
 * Gson model for an item a notification refers to, with its resource, title, summary and question.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

/**
 * Only question has a default, so it is null unless given.
 */
data class Object(
    @SerializedName("_id")
    val id: String,
    @SerializedName("resourceId")
    val resourceId: ResourceId?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("question")
    val question: NotificationQuestion? = null,
)
