package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class NotificationsApiResponse(
    @SerializedName("_id")
    val id: String,
    @SerializedName("createAt")
    val createdAt: String?,
    @SerializedName("from")
    val from: List<From>,
    @SerializedName("objects")
    val objects: List<Object> = arrayListOf(),
    @SerializedName("read")
    val read: Boolean,
    @SerializedName("updatedAt")
    val updatedAt: String?,
    @SerializedName("verb")
    val verb: String?,
)
