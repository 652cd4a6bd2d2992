/*
 * Request body that Gson writes with snake_case keys, pairing a service with the people it is
 * booked for and the contacts to create.
 */
package `in`.decathlon.allforsport.common.data.body

import com.google.gson.annotations.SerializedName

data class Contacts(
        @SerializedName("service_type")
        val serviceType: Int?,
        @SerializedName("service_id")
        val serviceId: String?,
        @SerializedName("booked_for")
        val bookedFor: ArrayList<String>,
        @SerializedName("contacts")
        val createContact: ArrayList<CreateContact>
)
