/*
 * Gson fills errorDesc from whichever of error_desc, message or desc appears, and error maps by
 * its own name.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo

import com.google.gson.annotations.SerializedName

data class NebulaErrorResponse(
    var error: String?,

    @SerializedName(value = "error_desc", alternate = ["message", "desc"])
    var errorDesc: String?
)
