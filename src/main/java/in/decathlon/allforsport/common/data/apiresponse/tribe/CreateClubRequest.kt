/*
 * Holds the fields for a new club, each under its own JSON key.
 */
package `in`.decathlon.allforsport.common.data.apiresponse.tribe

import com.google.gson.annotations.SerializedName

/**
 * featuredTopics uses the literal key featured.topics, a dotted name rather than a nested object,
 * and every field is required.
 */
data class CreateClubRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("privacy")
    val privacy: String,
    @SerializedName("verified")
    val verified: Boolean,
    @SerializedName("picture")
    val picture: String,
    @SerializedName("banner")
    val banner: String,
    @SerializedName("featured.topics")
    val featuredTopics: ArrayList<String>
)
