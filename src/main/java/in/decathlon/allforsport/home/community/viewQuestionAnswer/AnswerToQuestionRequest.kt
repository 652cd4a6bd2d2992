package `in`.decathlon.allforsport.home.community.viewQuestionAnswer

import com.google.gson.annotations.SerializedName

/**
 * Body of an answer to a community question (POST questions/{id}/answers); the fields match the
 * returned Answer's "content" and "anonymous".
 */
data class AnswerToQuestionRequest(
    @SerializedName("content")
    val content: String,
    @SerializedName("anonymous")
    val anonymous: Boolean
)
