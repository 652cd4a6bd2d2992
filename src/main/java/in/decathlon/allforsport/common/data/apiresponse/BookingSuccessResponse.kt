/*
 * Carries a booking result whose property names match the JSON keys directly, with no
 * SerializedName mapping.
 */
package `in`.decathlon.allforsport.common.data.apiresponse

import java.util.ArrayList

data class BookingSuccessResponse(
    val booking_id: String,
    val booking_status: String,
    val end_timestamp: String,
    val error_desc: String?,
    val image_url: ArrayList<String>,
    val is_success: Boolean,
    val order_id: String,
    val pg_error_msg: String,
    val service_id: String,
    val service_name: String,
    val service_type: Int,
    val start_timestamp: String,
    val total_amount: Double,
    val location:String? = ""
)
