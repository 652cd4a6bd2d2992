/*
 * Gson writes the email under mail and reads it from either mail or value.
 */
package `in`.decathlon.allforsport.common.data.body

import com.google.gson.annotations.SerializedName

data class FedIdRequest(@SerializedName(alternate = ["value"], value = "mail") val email: String)
