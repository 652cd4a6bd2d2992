/*
 * Gson reads a response wrapper into this class: "status" lands in isStatus and "resultObject" is
 * parsed as a nested DecaUser. @Expose matters only when Gson is set to keep just exposed fields.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GenericResponse(
    @Expose
    @SerializedName("message")
    var message: String? = null,

    @Expose
    @SerializedName("status")
    var isStatus: Boolean = false,

    @Expose
    @SerializedName("resultObject")
    var decaUser: DecaUser? = null,

    @Expose
    @SerializedName("error")
    var error: String? = null
)
