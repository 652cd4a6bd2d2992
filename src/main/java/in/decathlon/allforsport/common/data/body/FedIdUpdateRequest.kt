/*
 * Update request body that Gson writes with the address under the value key.
 */
package `in`.decathlon.allforsport.common.data.body

import com.google.gson.annotations.SerializedName

data class FedIdUpdateRequest(
        @SerializedName("value")
        val mail:String
)
