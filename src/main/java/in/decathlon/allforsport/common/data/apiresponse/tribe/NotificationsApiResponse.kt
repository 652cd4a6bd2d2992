/*
 * Gson model for one notification: who sent it, the objects it concerns, its verb, the read flag
 * and timestamps.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a bare constructor call builds an empty unread notification;
 * createdAt maps the JSON key createAt.
 */
data class NotificationsApiResponse(
    @SerializedName("_id")
    val id: String = "",
    @SerializedName("createAt")
    val createdAt: String? = null,
    @SerializedName("from")
    val from: List<From> = arrayListOf(),
    @SerializedName("objects")
    val objects: List<Object> = arrayListOf(),
    @SerializedName("read")
    val read: Boolean = false,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("verb")
    val verb: String? = null,
)
