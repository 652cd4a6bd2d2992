package `in`.decathlon.allforsport.common.data.body.tribe

import com.google.gson.annotations.SerializedName
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.VideoTribeData

/**
 * Body of a new community post in a group, with the urls of its already uploaded images or videos.
 */
data class PostModel(
    @SerializedName("group")
    val groupId: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("type")
    val type: String
) {
    @SerializedName("images")
    var postImages: ArrayList<String>? = null

    @SerializedName("videos")
    var postVideos: ArrayList<VideoTribeData>? = null
}
