/*
 * Gson model for an OTP verification response. It holds a message and token strings, and its
 * getters join each token to the token type with a space.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerifyOtpResponse(
    @Expose
    @SerializedName("message")
    var message: String? = null,

    @Expose
    @SerializedName("verification_token")
    var verificationToken: String? = null,

    @Expose
    @SerializedName("access_token")
    var accessToken: String? = null,

    @Expose
    @SerializedName("token_type")
    var tokenType: String? = null,

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null
) {
    /**
     * Kotlin templates print null as "null", so a missing tokenType or token gives values like
     * "null abc".
     */
    val fullAccessToken: String
        get() = "$tokenType $accessToken"
    val fullRefreshToken: String
        get() = "$tokenType $refreshToken"
    val fullVerificationToken: String
        get() = "$tokenType $verificationToken"
}
