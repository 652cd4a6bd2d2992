/*
 * Describes one home feed service, mapping snake_case JSON keys to camelCase properties.
 */
package `in`.decathlon.allforsport.common.data.apiresponse

import com.google.gson.annotations.SerializedName

data class HomeFeedServiceListResponse(
    @SerializedName("service_type") val serviceType: Int,
    @SerializedName("service_name") val serviceName: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("banner_url") val bannerURL: String? = "",
)
