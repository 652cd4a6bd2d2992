package `in`.decathlon.allforsport.common.data.body.tribe

import com.google.gson.annotations.SerializedName
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.PollData

/**
 * Body of a new community question in a group; an anonymous question hides its author. polls,
 * when given, are the answer options of a poll.
 */
data class QuestionModel(
    @SerializedName("group")
    val groupId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("anonymous")
    val anonymous: Boolean
) {
    @SerializedName("polls")
    var polls: ArrayList<PollData>? = null
}
