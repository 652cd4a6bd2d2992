/*
 * Gson model for an address; pinCode maps to the JSON key postal_code.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo.createUser

import com.google.gson.annotations.SerializedName

data class OneIdAddress (
    @SerializedName("postal_code")
    val pinCode:String,
    val line1:String,
    val city:String
)
