/*
 * Gson model for a sender's profile; name is nullable and has a default.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class UserProfile(
    @SerializedName("name")
    val name: String? = "",
)
