/*
 * Logout body that carries the refresh token; the field: target puts both Gson annotations on the
 * backing field.
 */
package `in`.decathlon.allforsport.common.data.nebulaPojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogOutRequest(
    @field:Expose
    @field:SerializedName("refresh_token")
    var refreshToken: String
)
