/*
 * Carries a poll id, which Gson maps to the JSON key poll.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class AnswerPoll(
    @SerializedName("poll")
    val pollId: String
)
