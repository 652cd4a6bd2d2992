/*
 * Gson model for one entry in a notification's from list: the sender's _id and optional profile.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class From(
    @SerializedName("_id")
    val _id: String,
    @SerializedName("profile")
    val profile: UserProfile?,
)
