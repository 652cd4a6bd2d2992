package `in`.decathlon.allforsport.common.data.body.huddleReport

import com.google.gson.annotations.SerializedName

/**
 * Body of a report on a post, question or user: the chosen reason and its description.
 */
data class ReportPostRequest(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?
)
