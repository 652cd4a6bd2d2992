/*
 * Gson model for one poll text; text is mutable and has a default.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

data class PollData(
    @SerializedName("text")
    var text: String = ""
)
