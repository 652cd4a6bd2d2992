/*
 * Reads only the name field from the club creation reply.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class CreateClubResponse(
    @SerializedName("name")
    val name: String
)
