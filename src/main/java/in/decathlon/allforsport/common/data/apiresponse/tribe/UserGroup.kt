/*
 * Gson model carrying only a user group's id, read from _id.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class UserGroup(
    @SerializedName("_id")
    val id: String
)
