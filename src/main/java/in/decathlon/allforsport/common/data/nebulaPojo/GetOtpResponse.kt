/*
 * Gson target for an OTP request reply, where status is a string rather than a boolean.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo

import com.google.gson.annotations.SerializedName

data class GetOtpResponse(
        @SerializedName("message")
        val message: String = "",
        @SerializedName("status")
        val status: String = ""
)
