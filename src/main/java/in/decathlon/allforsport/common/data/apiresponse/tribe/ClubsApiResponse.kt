/*
 * Holds lists of groups and recommended groups, each defaulting to empty.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

/**
 * Both lists are nullable, so an explicit JSON null still gives null.
 */
data class ClubsApiResponse(
    @SerializedName("groups")
    val groups: ArrayList<Group>? = arrayListOf(),
    @SerializedName("recommendations")
    val recommendations: ArrayList<Group>? = arrayListOf()
)
