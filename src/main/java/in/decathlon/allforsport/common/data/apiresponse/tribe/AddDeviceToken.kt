package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

/**
 * Callers (Kotlin or Java) can pass just the token; type and name then default to "android".
 */
data class AddDeviceToken @JvmOverloads constructor(
    @SerializedName("token")
    val token: String,

    @SerializedName("type")
    val type: String = "android",

    @SerializedName("name")
    val name: String = "android"
)
