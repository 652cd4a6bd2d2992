/*
 * Contact payload where only the first name is required when the object is built; the other fields
 * are set afterwards.
 */
package `in`.decathlon.allforsport.common.data.body

import com.google.gson.annotations.SerializedName

data class CreateContact(@SerializedName("first_name") val firstName: String){
    /**
     * These fields sit outside the constructor, so equals, hashCode and copy ignore them.
     */
    @SerializedName("last_name")
    var last_name: String? = null
    @SerializedName("mobile_no")
    var mobile_no: String? = null
    @SerializedName("email")
    var email: String? = null
    @SerializedName("is_junior")
    var isJunior: Boolean = false
}
